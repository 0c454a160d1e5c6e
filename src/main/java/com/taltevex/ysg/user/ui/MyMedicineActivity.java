/*
 * Shows the user's medicine orders in seven tabs, each a MedicineListFragment filtered by a status
 * code. initData reads the starting tab index from the "page" extra, and initViews selects that
 * tab after attaching the pager to the tab bar, so initData has to run first. Tab titles and
 * status codes are both picked by position inside the pager adapter.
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
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.fragment.MedicineListFragment;

public class MyMedicineActivity extends BaseActivity {



    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;
    /**
     * Starting tab index, 0 by default; it must be between 0 and 6, because getTabAt returns null
     * for any other index and select would then fail.
     */
    int page;

    @Override
    protected void initViews() {
        mViewPager.setAdapter(new CloudFragmentAdapter(this, getSupportFragmentManager()));
        // Builds one tab per page from getPageTitle, which is why the tab at `page` exists by the
        // time it is selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(page);
        mTabLayout.getTabAt(page).select();
    }

    @Override
    protected void initData() {
        page = getIntent().getIntExtra("page", 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_medicine;
    }

    class CloudFragmentAdapter extends FragmentPagerAdapter {

        private Context mContext;

        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // The default only applies to positions outside 0 to 6, which getCount never produces,
            // so in practice it matches only case 6.
            String protocol="406";
            // Position 0 maps to "0" for all orders, and positions 1 to 6 map to 400 plus the
            // position; for example, position 3 gives "403", shown under the title 已发货.
            switch (position) {
                case 0:
                    protocol="0";
                    break;
                case 1:
                    protocol="401";
                    break;
                case 2:
                    protocol="402";
                    break;
                case 3:
                    protocol="403";
                    break;
                case 4:
                    protocol="404";
                    break;
                case 5:
                    protocol="405";
                    break;
                case 6:
                    protocol="406";
                    break;
            }
            return MedicineListFragment.newInstance(protocol);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return "待支付";
                case 2:
                    return "未发货";
                case 3:
                    return "已发货";
                case 4:
                    return "已收货";
                case 5:
                    return "待领取";
                case 6:
                    return "已领取";
            }
            // Fallback title for positions past 6, which are never shown while PAGE_COUNT is 7.
            return "已结束";
        }

        /**
         * Must match the number of cases in getItem and getPageTitle, or tabs get the fallback
         * code or title.
         */
        private static final int PAGE_COUNT = 7;
    }
}
