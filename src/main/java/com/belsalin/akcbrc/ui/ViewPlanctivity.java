/*
 * Shows a screen with two tabs kept in step with a ViewPager. Selecting a tab moves the pager, and
 * swiping a page moves the tab indicator. The adapter is built only after both tabs are added,
 * because it receives the current tab count. The back button opens HomeActivity and then finishes
 * this activity.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ViewHolder.PlanPagerAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.PlanModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Shows plans in two tabs whose pager pages come from PlanPagerAdapter, sized by the tab count.
 */
public class ViewPlanctivity extends AppCompatActivity {
    private static final String TAG = "ViewPlanctivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CustomProgressDialoge progressDialoge;
    private View view;
    private ArrayList<PlanModel> models;
    ImageView backBtn;
    String accountNoIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_planctivity);
        viewPager = findViewById(R.id.viewpager2Plan);
        tabLayout = findViewById(R.id.tablayoutPlan);
        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewPlanctivity.this, HomeActivity.class);
                startActivity(intent);
                // Calling finish() after startActivity removes this screen, so it is not left
                // under HomeActivity in the back stack.
                finish();
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("Ishan Wifi"));
        tabLayout.addTab(tabLayout.newTab().setText("RailWire Wifi"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is 2 here because both addTab calls have already run; building the adapter
        // before them would pass 0.
        PlanPagerAdapter planPagerAdapter = new PlanPagerAdapter(ViewPlanctivity.this, getSupportFragmentManager(),
                tabLayout.getTabCount());

        viewPager.setAdapter(planPagerAdapter);
        // This listener makes a swipe to page 1 select tab 1, so the indicator follows the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 and 1 map directly to page indexes 0 and 1, so a tap jumps
                // straight to the matching page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
