/*
 * Builds the user's profile page. It shows the name and a head icon chosen from
 * BaseApplication.sex, shortcut buttons that open other screens, four badges counting orders of
 * type 4, and a two-tab pager holding MineTuWenFragment and MineCloudFragment. initView connects
 * the pager to the tabs through FragmentAdapter using the child fragment manager, so the two pages
 * live inside this fragment. On every resume, getOrderNumbers requests counts for
 * BaseApplication.currentUserId and setNum updates the badges, as MineCloudFragment does for
 * orderType 3. The view fields are filled in by MineFragment_ViewBinding.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.MyAddressActivity;
import com.taltevex.ysg.user.ui.MyFamilyActivity;
import com.taltevex.ysg.user.ui.MyMedicineActivity;
import com.taltevex.ysg.user.ui.SettingActivity;
import com.taltevex.ysg.user.ui.kotlin.DailyRecordListActivity;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.OrderNumbersResponse;
import com.rest.response.UserResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_dfh)
    TextView tvUnreadCountDfh;
    @BindView(R.id.tv_unreadCount_dsh)
    TextView tvUnreadCountDsh;
    @BindView(R.id.tv_unreadCount_ysh)
    TextView tvUnreadCountYsh;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.img_head)
    ImageView img_head;

    /**
     * Static cache behind newInstance; every call after the first returns this object.
     */
    private static MineFragment mineFragment;

    public static MineFragment newInstance() {
        mineFragment = mineFragment == null ? new MineFragment() : mineFragment;
        return mineFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Name and sex are read from static fields on BaseApplication each time the view is built.
        // Only an exact match of sex against the fixed string picks icon_girl. Any other value,
        // null included, gets icon_boy, because equals is called on the literal.
        tv_name.setText(BaseApplication.name);
        if ("女".equals(BaseApplication.sex)) {
            img_head.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_girl));
        } else {
            img_head.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_boy));
        }
        // Pages are created through getChildFragmentManager, so they follow this fragment's
        // lifecycle rather than the activity's. setupWithViewPager then builds the tabs from
        // FragmentAdapter.getPageTitle.
        mViewPager.setAdapter(new FragmentAdapter(activity, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // With two pages set, getTabAt(0) is non-null here. Selecting it explicitly keeps the
        // first tab and the first page in step each time the view is created.
        mViewPager.setCurrentItem(0);
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void initData() {

    }

    /**
     * The four medicine buttons pass page 1 to 4 in this order. Unlike MineCloudFragment's
     * buttons, they pass no type value.
     */
    @OnClick(R.id.btn_daizhfu2)
    void btn_daizhfu2() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 1);
        startActivity(MyMedicineActivity.class, bundle);
    }

    @OnClick(R.id.btn_daifahuo)
    void btn_daifahuo() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 2);
        startActivity(MyMedicineActivity.class, bundle);
    }

    @OnClick(R.id.btn_yifahuo)
    void btn_yifahuo() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        startActivity(MyMedicineActivity.class, bundle);
    }

    @OnClick(R.id.btn_yishouhuo)
    void btn_yishouhuo() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 4);
        startActivity(MyMedicineActivity.class, bundle);
    }

    /**
     * type 1 is the only value passed to MyFamilyActivity.
     */
    @OnClick(R.id.btn_family)
    void btn_family() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(MyFamilyActivity.class, bundle);
    }

    @OnClick(R.id.btn_address)
    void btn_address() {
        // Builds the Intent directly rather than using the Bundle helper, so it can carry the
        // boolean extra isFromMine set to true.
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("isFromMine", true);
        startActivity(intent);
    }

    /**
     * Bound to the rl_setting view; the view id and the method name differ.
     */
    @OnClick(R.id.rl_setting)
    void btn_setting() {
        startActivity(SettingActivity.class);
    }

    @OnClick(R.id.btn_daily_record)
    void btn_daily_record() {
        startActivity(DailyRecordListActivity.class);
    }

    /**
     * Serves the two pager pages. getItem returns each page fragment's shared instance, so the
     * pager receives the same objects whenever it asks. Position 0 maps to MineTuWenFragment;
     * position 1, and any other value, maps to MineCloudFragment.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;
        /**
         * Has to agree with getItem and getPageTitle: both treat position 0 specially and send
         * every other position to the cloud page.
         */
        private static final int PAGE_COUNT = 2;

        public FragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MineTuWenFragment.newInstance();
                case 1:
                    return MineCloudFragment.newInstance();

                default:
                    return MineCloudFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed strings: position 0 gets the first one, and every other position
            // gets the second.
            switch (position) {
                case 0:
                    return "图文咨询";
                default:
                    return "云门诊";
            }
        }
    }

    @Override
    public void onResume() {
        // Requests the counts again each time the page resumes, so badges change after returning
        // from any screen opened here.
        super.onResume();
        getOrderNumbers();
    }


    /**
     * Subscribes to the user info request. Only a failure has a visible effect, reported through
     * ToastUtil.onError with the host activity.
     */
    private void getUserInfo() {
        RestProxy.getInstance().getUserInfo(new Observer<UserResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserResponse response) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getOrderNumbers() {
        RestProxy.getInstance().getOrderNumbers(BaseApplication.currentUserId, new Observer<OrderNumbersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(OrderNumbersResponse response) {
                // Same scan as MineCloudFragment, but keyed on orderType 4, with statuses 401 to
                // 404 sent to the dzf, dfh, dsh and ysh badges. Other statuses are ignored, and
                // badges the response does not mention keep their last state. Example:
                // {orderStatus 403, number 12} shows "12" on tvUnreadCountDsh, and a later
                // {orderStatus 403, number 0} in the same list hides it again.
                for (int i = 0; i < response.data.size(); i++) {
                    if (response.data.get(i).orderType == 4) {
                        for (int j = 0; j < response.data.get(i).orderNumbsers.size(); j++) {
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 401) {
                                setNum(tvUnreadCountDzf, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 402) {
                                setNum(tvUnreadCountDfh, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 403) {
                                setNum(tvUnreadCountDsh, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 404) {
                                setNum(tvUnreadCountYsh, response.data.get(i).orderNumbsers.get(j).number);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Zero hides the badge with INVISIBLE so the views around it do not shift. A nonzero count
     * makes it visible and writes the number as text, so 3 becomes "3".
     */
    private void setNum(TextView textView, int num) {
        if (num == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num + "");
        }
    }

}
