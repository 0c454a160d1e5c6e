/*
 * Shows order lists in six scrollable tabs, opening at a chosen tab. It works like the seven-tab
 * cloud order screen and uses the same layout resource. newInstance stores the start tab in the
 * arguments, and initData reads it into page before initView builds the pager and selects that
 * tab. The adapter maps each tab to a state code and passes it to a new PicListFragment.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public class MyDiagnoseOrderFragment extends BaseFragment {


    @BindView(R.id.timeline_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    public ViewPager mViewPager;

    /**
     * Zero-based start tab, from 0 to 5. Outside that range getTabAt returns null, and calling
     * select on it throws a NullPointerException.
     */
    private int page;

    public static MyDiagnoseOrderFragment newInstance(int type, int page) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("page", page);
        MyDiagnoseOrderFragment fragment = new MyDiagnoseOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        getArguments().getInt("type");
        page = getArguments().getInt("page");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_cloud;
    }

    @Override
    public void initView() {
        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mViewPager.setCurrentItem(page);
        // The pager page and the tab are set together so both show the same start page.
        mTabLayout.getTabAt(page).select();
    }


    public static class CloudFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Six tabs, so the default branches below are never reached through getCount.
         */
        private static final int PAGE_COUNT = 6;


        @SuppressWarnings("deprecation")
        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 4 and the default both read 已取消, and position 5 reads 已结束.
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return  "待支付";
                case 2:
                    return  "进行中";
                case 3:
                    return  "待评价";
                case 4:
                    return  "已取消";
                case 5:
                    return  "已结束";
                default:
                    return  "已取消";
            }
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            String state;
            // Codes are not consecutive. Positions 0 to 5 send "0", "1", "3", "4", "5" and "7", so
            // no tab sends "2". The "6" default applies only to positions above 5.
            switch (position) {
                case 0:
                    state = "0";
                    break;
                case 1:
                    state = "1";
                    break;
                case 2:
                    state = "3";
                    break;
                case 3:
                    state = "4";
                    break;
                case 4:
                    state = "5";
                    break;
                case 5:
                    state = "7";
                    break;
                default:
                    state = "6";
                    break;
            }
            return  PicListFragment.newInstance(state);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
