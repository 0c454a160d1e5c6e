/*
 * Shows a scrollable tab bar over a ViewPager with seven order lists, each a CloudListFragment
 * filtered by a status code string. newInstance stores type and page in the arguments, initData
 * reads them back, and initView builds the adapter, links the tabs and selects page. initView
 * reads page, so it relies on initData having run first.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseFragment;

public class MyCloudOrderFragment extends BaseFragment {

    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;

    private int type,page; //page：初始选中的页面
    @Override
    protected void initView() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setCurrentItem(page);

        // getTabAt returns null for an index outside 0 to 6, so page must fall within the seven
        // tabs.
        mTabLayout.getTabAt(page).select();
    }

    public static MyCloudOrderFragment newInstance(int type,int page) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putInt("page",page);
        MyCloudOrderFragment fragment = new MyCloudOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initData() {
        // getInt yields 0 when the key is absent, which opens the first tab.
        type = getArguments().getInt("type");
        page = getArguments().getInt("page");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_cloud;
    }

    class CloudFragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;
        /**
         * The count must match the cases in getItem and getPageTitle. A position without a case
         * falls through to their defaults.
         */
        private static final int PAGE_COUNT = 7;

        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * type: 0 全部，1 待支付，2 未开始，3 进行中，4 待评价，7 已完成，5 已取消
         */
        @Override
        public Fragment getItem(int position) {
            String type;
            // Positions map to status codes in display order, not numeric order: 5 gives "7" and 6
            // gives "5". Code "6" is never produced for 0 to 6, and the default only applies
            // outside that range.
            switch (position){
                case 0:
                    type="0"; //全部
                    break;
                case 1:
                    type="1"; //待支付
                    break;
                case 2:
                    type="2"; //未开始
                    break;
                case 3:
                    type="3"; //进行中
                    break;
                case 4:
                    type="4"; //待评价
                    break;
                case 5:
                    type="7"; //已完成
                    break;
                case 6:
                    type="5"; //已取消
                    break;
                default:
                    type="5";
                    break;
            }
            return CloudListFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            //全部、待支付、未开始、进行中、待评价、已完成、已取消
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem. Any other position gets the last
            // title.
            switch (position){
                case 0:
                    return "全部";
                case 1:
                    return "待支付";
                case 2:
                    return "未开始";
                case 3:
                    return "进行中";
                case 4:
                    return "待评价";
                case 5:
                    return "已完成";
                case 6:
                    return "已取消";
            }
            return "已取消";
        }
    }
}
