/*
 * Shows order lists in seven scrollable tabs, opening at a chosen tab. newInstance stores the
 * start tab in the arguments, and initData copies it into page. initView relies on page, because
 * it builds the adapter, links the TabLayout to the ViewPager and then selects that tab.
 * CloudFragmentAdapter maps each tab position both to a title and to a state code, and it passes
 * the code to a new CloudListFragment.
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

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MyCloudOrderFragment extends BaseFragment {

    @BindView(R.id.timeline_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    public ViewPager mViewPager;

    /**
     * Zero-based start tab, from 0 to 6. Outside that range getTabAt returns null, and
     * requireNonNull then throws.
     */
    private int page;

    public static MyCloudOrderFragment newInstance(int type, int page) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("page", page);
        MyCloudOrderFragment fragment = new MyCloudOrderFragment();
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
        // The child fragment manager keeps the tab fragments owned by this fragment, not by the
        // hosting activity.
        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The pager page and the tab are both set to page so they agree at start. For example,
        // page 3 opens the 进行中 list.
        mViewPager.setCurrentItem(page);
        Objects.requireNonNull(mTabLayout.getTabAt(page)).select();
    }


    public static class CloudFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Must stay equal to the seven positions that getPageTitle and getItem handle.
         */
        private static final int PAGE_COUNT = 7;


        @SuppressWarnings("deprecation")
        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 6 shares a branch with default, so any position the pager never asks for
            // also reads 已取消.
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return  "待支付";
                case 2:
                    return  "未开始";
                case 3:
                    return  "进行中";
                case 4:
                    return  "待评价";
                case 5:
                    return  "已完成";
                case 6:
                default:
                    return  "已取消";
            }
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            String state;
            // Tab order and code order differ. Positions 0 to 4 send their own number, but
            // position 5 (已完成) sends "7" and position 6 (已取消) sends "5".
            switch (position) {
                case 0:
                    state = "0";
                    break;
                case 1:
                    state = "1";
                    break;
                case 2:
                    state = "2";
                    break;
                case 3:
                    state = "3";
                    break;
                case 4:
                    state = "4";
                    break;
                case 5:
                    state = "7";
                    break;
                case 6:
                default:
                    state = "5";
                    break;
            }
            return CloudListFragment.newInstance(state);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
