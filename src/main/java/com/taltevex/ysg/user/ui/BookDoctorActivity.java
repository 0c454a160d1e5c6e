/*
 * Hosts a tab strip above a pager of doctor-booking fragments and opens the doctor search screen
 * from the search button. BindView fields are filled before initViews wires the pager. The adapter
 * reports one page, so only the date-based fragment and its title ever appear.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.fragment.BookDoctorByDateFragment;
import com.taltevex.ysg.user.ui.fragment.BookDoctorByNameFragment;

public class BookDoctorActivity extends BaseActivity {

    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The adapter must be set before setupWithViewPager, which creates one tab per page and
        // takes each tab's text from getPageTitle.
        mViewPager.setAdapter(new DoctorFragmentAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // With one page, getTabAt(0) exists after setupWithViewPager; selecting it keeps the tab
        // highlight in step with the item chosen above.
        mTabLayout.getTabAt(0).select();
    }

    String deptId;


    @OnClick(R.id.btn_search)
    void btn_search() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        startActivity(SearchDoctorActivity.class, bundle);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_doctor_online;
    }

    class DoctorFragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;
        /**
         * getCount returns this value, so the pager never asks getItem or getPageTitle for any
         * position above 0; raising it to 2 would bring in the name-based fragment with the case 1
         * title.
         */
        private static final int PAGE_COUNT = 1;

        public DoctorFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on each call; FragmentPagerAdapter calls getItem only when its
            // FragmentManager holds no fragment for that position yet.
            switch (position) {
                case 0:
                    return BookDoctorByDateFragment.newInstance();
                case 1:
                    return BookDoctorByNameFragment.newInstance();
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
                case 1:
                    return "院内挂号";
                case 0:
                default:
                    return "云门诊";
            }
        }
    }
}
