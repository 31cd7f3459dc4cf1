/*
 * Builds the two plan pages of a ViewPager, creating a new fragment for a position only when the
 * pager asks getItem for it. The page count comes from the constructor, not from the number of
 * switch cases.
 */
package com.belsalin.akcbrc.ViewHolder;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belsalin.akcbrc.Fragments.IshanPlanFragment;
import com.belsalin.akcbrc.Fragments.RailwirePlanFragment;

/**
 * Pager adapter of ViewPlanctivity: page 0 is IshanPlanFragment, page 1 RailwirePlanFragment,
 * with as many pages as the tab layout has tabs.
 */
public class PlanPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int totalTabs;

    public PlanPagerAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, so totalTabs must not exceed 2.
        switch (position) {
            case 0:
                return new IshanPlanFragment();
            case 1:
                return new RailwirePlanFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Example: a tab layout with 2 tabs gives positions 0 and 1, both matched above.
        return totalTabs;
    }
}
