/*
 * Shows two tabs in a ViewPager linked to a TabLayout: position 0 holds MyDiagnoseOrderFragment
 * and position 1 holds MyCloudOrderFragment. Both fragments receive the "page" extra, and the
 * "type" extra picks the tab shown first.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.fragment.MyCloudOrderFragment;
import com.cyreren.ysg.user.ui.fragment.MyDiagnoseOrderFragment;

public class MyAskActivity extends BaseActivity {

    @BindView(R.id.timeline_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    public ViewPager mViewPager;

    public int type;
    public int page;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_ask;
    }

    @Override
    public void initData() {
        // Both default to 0 when the extra is missing, so the first tab opens by default.
        page = getIntent().getIntExtra("page", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initViews() {
        mViewPager.setAdapter(new HistoryFragmentAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // type must be 0 or 1, since the adapter has exactly two pages; getTabAt returns null for
        // any other index.
        mViewPager.setCurrentItem(type);
        mTabLayout.getTabAt(type).select();
    }

    public class HistoryFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Fixed at two; getItem and getPageTitle treat every position other than 0 as the second
         * tab.
         */
        private static final int PAGE_COUNT = 2;
        private Context mContext;

        public HistoryFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The fixed first arguments 2 and 1 are handed to the fragments together with the
                // page value read in initData.
                return MyDiagnoseOrderFragment.newInstance(2, page);
            } else {
                return MyCloudOrderFragment.newInstance(1, page);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "图文咨询";
            }
            return "云门诊";
        }
    }
}
