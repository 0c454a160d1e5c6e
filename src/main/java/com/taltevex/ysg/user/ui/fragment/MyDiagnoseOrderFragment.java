/*
 * Shows a scrollable tab bar over a ViewPager with six order lists, each a PicListFragment
 * filtered by a status code string. It reuses the same layout as MyCloudOrderFragment. newInstance
 * stores type and page in the arguments, initData reads them back, and initView builds the
 * adapter, links the tabs and selects page, which must lie in 0 to 5. initView relies on initData
 * having run first for page to be set.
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

public class MyDiagnoseOrderFragment extends BaseFragment {
    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;

    private int type,page; //page：初始选中的页面
    @Override
    protected void initView() {

        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setCurrentItem(page);
        // getTabAt returns null for a page outside 0 to 5.
        mTabLayout.getTabAt(page).select();
    }

    public static MyDiagnoseOrderFragment newInstance(int type, int page) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putInt("page",page);
        MyDiagnoseOrderFragment fragment = new MyDiagnoseOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // A missing key reads as 0.
        type  = getArguments().getInt("type");
        page = getArguments().getInt("page");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_cloud;
    }


    class CloudFragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;
        /**
         * This must stay equal to the number of cases in getItem and getPageTitle.
         */
        private static final int PAGE_COUNT = 6;

        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * type: 0 全部，1 待支付，3 进行中，4 待评价，5 已取消，7 已结束
         */
        @Override
        public Fragment getItem(int position) {
            String type;
            // Code "2" is skipped, so position 2 maps to "3" and each later position shifts: 3
            // gives "4", 4 gives "5", 5 gives "7". The default "6" only applies outside 0 to 5.
            switch (position){
                case 0:
                    type="0"; //全部
                    break;
                case 1:
                    type="1"; //待支付
                    break;
                case 2:
                    type="3"; //进行中
                    break;
                case 3:
                    type="4"; //待评价
                    break;
                case 4:
                    type="5"; //已取消
                    break;
                case 5:
                    type="7"; //已结束
                    break;
                default:
                    type="6";
                    break;
            }
            return PicListFragment.newInstance(type);

        }

        @Override
        public int getCount() {
            //全部、待支付、进行中、待评价、已取消、已结束
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles line up with the codes chosen in getItem for the same position.
            switch (position){
                case 0:
                    return "全部";
                case 1:
                    return "待支付";
                case 2:
                    return "进行中";
                case 3:
                    return "待评价";
                case 4:
                    return "已取消";
                case 5:
                    return "已结束";
            }
            return "已取消";
        }
    }

}
