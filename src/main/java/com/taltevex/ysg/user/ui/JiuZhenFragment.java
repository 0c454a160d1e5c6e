/*
 * Shows a two-tab pager of consultation pages and switches to the second tab when a Logout event
 * with code 4 arrives. The fragment registers with the default EventBus in initData and
 * unregisters in onDestroy. Because the subscription is sticky, a matching event posted before
 * registration is still delivered when registration happens. newInstance hands out one shared
 * instance held in a static field.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.eventbus.Logout;
import com.taltevex.ysg.user.ui.fragment.DignoseOnlineFragment;
import com.taltevex.ysg.user.ui.fragment.IMFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuZhenFragment extends BaseFragment {

    /**
     * Holds the single instance from newInstance; it is never reset, so every later call returns
     * the same object.
     */
    private static JiuZhenFragment jiuZhenFragment = null;
    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;


    public static JiuZhenFragment newInstance() {
        if (jiuZhenFragment == null) {
            jiuZhenFragment = new JiuZhenFragment();
        }
        return jiuZhenFragment;
    }


    @Override
    protected void initView() {
        // The child fragment manager keeps the pages owned by this fragment; tab 0 is then
        // selected explicitly after linking.
        mViewPager.setAdapter(new DoctorFragmentAdapter(activity, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.getTabAt(0).select();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Logout logout) {
        if (logout.logout==4){
            // Posting defers the switch to the tab layout's message queue, so it runs after work
            // already queued for that view, such as a pending layout.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                    mTabLayout.getTabAt(1).select();
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jiuzhen;
    }

    class DoctorFragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;

        private static final int PAGE_COUNT = 2;

        public DoctorFragmentAdapter(Context mContext, FragmentManager fm) {
            super(fm);
            this.mContext = mContext;
        }

        /**
         * Positions 0 and 1 map to the two pages, and any other position falls back to IMFragment.
         * FragmentPagerAdapter calls this only when the manager does not already hold that page.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return IMFragment.newInstance();
                case 1:
                    return DignoseOnlineFragment.newInstance();
            }
            return IMFragment.newInstance();
        }


        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "图文咨询";
                case 1:
                    return "云门诊";
            }
            return "云门诊";
        }
    }
}
