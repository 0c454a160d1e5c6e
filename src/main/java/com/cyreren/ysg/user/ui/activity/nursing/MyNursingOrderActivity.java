/*
 * Shows a two-page tabbed screen: a title, a ViewPager filled by the nested adapter with a
 * home-nurse page at index 0 and a consult page at index 1, and a TabLayout tied to that pager.
 * initViews sets up the pager before it links the tabs, then picks the starting page from the
 * "jumpToConsult" intent extra. A sticky Logout event with code 4, delivered on the main thread,
 * later moves both pager and tabs to index 1. That move is deferred through the tab layout's
 * message queue rather than run inside the event callback.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.ui.activity.nursing.fragment.HomeNurseFragment;
import com.cyreren.ysg.user.ui.activity.nursing.fragment.NurseConsultFragment;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的服务
 */
public class MyNursingOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.timeline_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    public ViewPager mViewPager;
    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.string_my_nursing_title);
        // The adapter gets the activity as context so it can load its page titles. It must be set
        // before setupWithViewPager, because the tabs are built from the adapter's titles.
        mViewPager.setAdapter(new NurseOrdertAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // The default is false, so a missing extra opens page 0. Both the pager and the tab are
        // set so that their selection agrees.
        if (getIntent().getBooleanExtra("jumpToConsult", false)) {
            mViewPager.setCurrentItem(1);
            Objects.requireNonNull(mTabLayout.getTabAt(1)).select();
        } else {
            mViewPager.setCurrentItem(0);
            Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(Logout logout) {
        // code 4 switches to the consult tab
        if (logout.logout == 4) {
            // Because the subscription is sticky, a Logout event posted before this subscriber
            // registered is still delivered once it does register.
            mTabLayout.post(() -> {
                selectConsultTab();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void selectConsultTab() {
        mViewPager.setCurrentItem(1);
        mTabLayout.getTabAt(1).select();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_my_order;
    }

    public static class NurseOrdertAdapter extends FragmentPagerAdapter {
        /**
         * This must match getItem and getPageTitle, which map 0 to the home-nurse page and any
         * other index to the consult page.
         */
        private static final int PAGE_COUNT = 2;

        private Context context;

        public NurseOrdertAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            // Each call builds a new fragment; FragmentPagerAdapter asks for one only when no
            // fragment for that position is already held by the fragment manager.
            if (position == 0) {
                return new HomeNurseFragment();
            }
            return new NurseConsultFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return context.getResources().getString(R.string.string_home_nurse);
            }
            return context.getResources().getString(R.string.string_nurse_consult);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

}
