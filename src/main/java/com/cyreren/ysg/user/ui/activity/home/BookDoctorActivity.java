/*
 * Hosts doctor-booking fragments in a ViewPager linked to a TabLayout, plus a search button that
 * opens SearchDoctorActivity with type 3. DoctorFragmentAdapter reports PAGE_COUNT 1, so the pager
 * shows only page 0, a BookDoctorByDateFragment titled "云门诊". getItem and getPageTitle also map
 * position 1, which the pager requests only if PAGE_COUNT is raised.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.fragment.BookDoctorByDateFragment;
import com.cyreren.ysg.user.ui.fragment.BookDoctorByNameFragment;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

//选择医生
public class BookDoctorActivity extends BaseActivity {

    @BindView(R.id.timeline_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    public ViewPager mViewPager;

    public String deptId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_doctor_online;
    }

    @Override
    public void initViews() {
        // setupWithViewPager builds one tab per adapter page, so the tab strip follows PAGE_COUNT.
        mViewPager.setAdapter(new BookDoctorActivity.DoctorFragmentAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // requireNonNull throws if the tab layout has no tab 0; with PAGE_COUNT 1 there is exactly
        // one tab.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
    }

    @Override
    public void initData() {
    }

    public static class DoctorFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Number of pages the pager shows; positions at or above it are never requested.
         */
        private static final int PAGE_COUNT = 1;

        public DoctorFragmentAdapter(Context ctx, FragmentManager fm) {
            super(fm);
        }

        @NotNull
        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment for a position is not already
            // in the fragment manager, so each call creates a new instance.
            switch (i) {
                case 0:
                    return BookDoctorByDateFragment.newInstance();
                case 1:
                default:
                    return BookDoctorByNameFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                // Any position other than 1 gets the page 0 title.
                default:
                case 0:
                    return "云门诊";
                case 1:
                    return "院内挂号";
            }
        }
    }

    @OnClick({R.id.btn_search})
    public void btn_search() {
        Bundle bundle = new Bundle();
        // Search mode 3 here, unlike the mode 1 used by BookDoctor2Activity.
        bundle.putInt("type", 3);
        startActivity(SearchDoctorActivity.class, bundle);
    }
}
