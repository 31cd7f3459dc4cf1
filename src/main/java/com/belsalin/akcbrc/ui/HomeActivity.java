/*
 * Home screen that animates its header and four buttons in, sends each button to its screen and
 * runs a navigation drawer. The customer and lcoPay buttons both check the saved login flag, open
 * either the customer dashboard or the login screen, and finish this activity. Quick pay and new
 * connection open on top of it. Drawer choices go from the listener set in setupDrawerContent to
 * selectDrawerItem, which starts the chosen screen and then closes the drawer.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.google.android.material.navigation.NavigationView;

@SuppressWarnings("ALL")
public class HomeActivity extends AppCompatActivity {
    private Button newcomplaint;
    private Button customer;
    private Button quickPay, newConnection;
    private ImageView menuBtn;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    TextView companyname;

    /**
     * topAnim is applied to the header views and bottomAnim to the four buttons; each Animation
     * instance is shared by the views it is given to.
     */
    Animation topAnim, bottomAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initUI();
        registerForClickEvent();


    }

    private void initUI() {
        menuBtn = findViewById(R.id.imageButton5);
        newcomplaint = findViewById(R.id.lcoPay);
        quickPay = findViewById(R.id.quickPay);
        customer= findViewById(R.id.Customer);
        companyname=findViewById(R.id.tvc);
        newConnection = findViewById(R.id.newConnection);


        //Animation

        topAnim=AnimationUtils.loadAnimation(this,R.anim.top_anim);
        bottomAnim=AnimationUtils.loadAnimation(this,R.anim.bottom_anim);

        // setAnimation attaches the animation without starting it at once; the views given the
        // same instance animate together.
        companyname.setAnimation(topAnim);
        menuBtn.setAnimation(topAnim);

        quickPay.setAnimation(bottomAnim);
        customer.setAnimation(bottomAnim);
        newConnection.setAnimation(bottomAnim);
        newcomplaint.setAnimation(bottomAnim);

        drawer = findViewById(R.id.drawerLayout);

        navigationView = findViewById(R.id.nvView);
        // This needs navigationView, so it must run after the findViewById above.
        setupDrawerContent(navigationView);
    }

    private void registerForClickEvent() {
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the drawer from the start edge: it closes the drawer
                // when open and opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        newcomplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved login flag picks the target: logged-in users go straight to the
                // dashboard, others to the login screen.
                if (SavePreferanceData.isLogin(HomeActivity.this.getApplicationContext())) {
                    Intent intent = new Intent(HomeActivity.this, CustomerDashboardActivity.class);
                    startActivity(intent);
                    // Finishing removes the home screen from the back stack, unlike quick pay and
                    // new connection, which leave it underneath.
                    finish();
                } else {
                    Intent intent = new Intent(HomeActivity.this, CustomerLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        quickPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, QuickPayActivity.class);
                startActivity(intent);
            }
        });

        newConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, NewConnectionActivity.class);
                startActivity(intent);
            }
        });

        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SavePreferanceData.isLogin(HomeActivity.this.getApplicationContext())) {
                    Intent intent = new Intent(HomeActivity.this, CustomerDashboardActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(HomeActivity.this, CustomerLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        selectDrawerItem(item);
                        // Returning true marks the tapped item as the selected one in the drawer.
                        return true;
                    }
                });
    }

    private void selectDrawerItem(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.nav_about_us: {
                intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.nav_rateUs: {

                // Opens the app's store listing in whatever app handles the view intent.
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belsalin.akcbrc"));
                // The new-task flag starts the store listing in its own task, and the other flags
                // clear activities above it and skip the transition animation.
                browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(browse);
                break;
            }
            case R.id.nav_viewPlan: {
                intent = new Intent(HomeActivity.this, ViewPlanctivity.class);
                startActivity(intent);
                break;
            }
            // Unlisted items start nothing, but the drawer is still closed below.
            default:
                break;
        }

        // Close the navigation drawer
        drawer.closeDrawers();
    }

}
