/*
 * Shows four order-count badges and opens the matching order list when one of four buttons is
 * tapped. Each onResume asks the server for the current user's order numbers, and getOrderNumbers
 * copies the counts for order type 3 into the badges through setNum. Badges and buttons line up by
 * number: statuses 1, 2, 3 and 4 fill the Dzf, Wks, Jxz and Dpj badges, and the buttons beside
 * them pass page 1, 2, 3 and 4 to MyAskActivity, each with type 1.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAskActivity;
import com.rest.response.OrderNumbersResponse;

import java.util.List;

public class MineCloudFragment extends BaseFragment {
    @BindView(R.id.tv_unreadCount_dzf)
    public TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_wks)
    public TextView tvUnreadCountWks;
    @SuppressLint("StaticFieldLeak")
    private static MineCloudFragment imFragment;
    @BindView(R.id.tv_unreadCount_jxz)
    public TextView tvUnreadCountJxz;
    @BindView(R.id.tv_unreadCount_dpj)
    public TextView tvUnreadCountDpj;

    public static MineCloudFragment newInstance() {
        if (imFragment == null) {
            imFragment = new MineCloudFragment();
        }
        return imFragment;
    }


    @Override
    public void initView() {
    }

    private void getOrderNumbers() {
        ApiClient.getInstance().getOrderNumbers(BaseApplication.currentUserId, new HttpCallback<List<OrderNumbersResponse>>() {
            @Override
            public void onSuccess(List<OrderNumbersResponse> response) {
                // Only entries whose orderType is 3 are read. Within such an entry, each
                // orderStatus from 1 to 4 updates its own badge. Any other status, or a status
                // missing from the reply, leaves that badge as it was. If the same status appears
                // twice, the later value wins.
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i).orderType == 3) {
                        for (int r = 0; r < response.get(i).orderNumbsers.size(); r++) {
                            if (response.get(i).orderNumbsers.get(r).orderStatus == 1) {
                                setNum(tvUnreadCountDzf, response.get(i).orderNumbsers.get(r).number);
                            }
                            if (response.get(i).orderNumbsers.get(r).orderStatus == 3) {
                                setNum(tvUnreadCountJxz, response.get(i).orderNumbsers.get(r).number);
                            }
                            if (response.get(i).orderNumbsers.get(r).orderStatus == 4) {
                                setNum(tvUnreadCountDpj, response.get(i).orderNumbsers.get(r).number);
                            }
                            if (response.get(i).orderNumbsers.get(r).orderStatus == 2) {
                                setNum(tvUnreadCountWks, response.get(i).orderNumbsers.get(r).number);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, so it keeps its space in the layout. Any other
     * count, negative included, is shown as decimal text; for example, 12 becomes "12".
     */
    private void setNum(TextView tv, int num) {
        if (num == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num + "");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine_cloud;
    }

    /**
     * Each of the four button handlers builds a fresh Bundle holding its badge's page number and
     * type 1, then opens MyAskActivity through startActivity(Class, Bundle).
     */
    @OnClick(R.id.btn_weikaishi)
    public void btn_weikaishi() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 2);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_jinxingzhong)
    public void btn_jinxingzhong() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_daipingjia)
    public void btn_daipingjia() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 4);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_daizhifu)
    public void btn_daizhifu() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 1);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    /**
     * Fetching here rather than in initData re-reads the counts every time the fragment resumes,
     * so the badges show the values current at the latest resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOrderNumbers();
    }
}
