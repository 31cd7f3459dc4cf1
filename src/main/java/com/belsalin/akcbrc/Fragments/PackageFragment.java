/*
 * Hosts three tabs, Base Package, AddOn Package and A-la-carte Package, in a pager with a
 * TabLayout. onCreateView finds the Temp pager and gives it a ViewPagerAdapter filled by
 * setupViewPager. Only after that does it link the TabLayout, so the tabs take their titles from
 * the adapter's getPageTitle. The adapter keeps its pages and titles in two lists indexed by
 * position.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.Temp;
import com.belsalin.akcbrc.ViewHolder.AddOnPackageAdapter;
import com.belsalin.akcbrc.ViewHolder.AlaCartePackageAdapter;
import com.belsalin.akcbrc.ViewHolder.BasePackageAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstAddOnPkgInfo;
import com.belsalin.akcbrc.model.LstAlaCartePkgInfo;
import com.belsalin.akcbrc.model.LstBasePkgInfo;
import com.belsalin.akcbrc.model.PackageInfoBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PackageFragment extends Fragment {
    private View view;
    private Temp viewPager;
    private TabLayout tabLayout;

    private RecyclerView recyclerViewBasepackage,recyclerViewaddonpackage,recyclerViewalacartepackage;
    private BasePackageAdapter packageAdapter;
    private AddOnPackageAdapter addOnPackageAdapter;
    private AlaCartePackageAdapter alaCartePackageAdapter;
    private PackageInfoBean packageInfoBean;
    private CustomProgressDialoge progressDialoge;
    private ArrayList<LstBasePkgInfo> basePackageList;
    private ArrayList<LstAddOnPkgInfo> addonPackageList;
    private ArrayList<LstAlaCartePkgInfo> alacartePackageList;
    CustomerDetailModel customerDetailModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_package,container,false);
        // Temp is passed to setupViewPager as a ViewPager, so this code drives it only through the
        // ViewPager API.
        viewPager=view.findViewById(R.id.viewpager2);
        setupViewPager(viewPager);
        tabLayout=view.findViewById(R.id.tablayout);
        // Called after setAdapter, so the TabLayout can build one tab per page, each with its
        // title.
        tabLayout.setupWithViewPager(viewPager);
       initUI();

        return view;
    }

    private void initUI() {


    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls sets the tab order, with BasePackage at index 0.
        adapter.addFragment(new BasePackage(), "Base Package");
        adapter.addFragment(new AddOnPackage(), "AddOn Package");
        adapter.addFragment(new AlaCartPackage(), "A-la-carte Package");
        viewPager.setAdapter(adapter);

    }

    /**
     * Pages and their titles live in two parallel lists. addFragment is the only method that
     * changes them and appends to both, so index i always names the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter{
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // pos comes from the pager, which asks only for positions below getCount().
            return mFragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by the TabLayout when it builds the tab labels.
            return mFragmentTitleList.get(position);
        }


    }

}
