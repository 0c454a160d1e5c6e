/*
 * Shows per-status order counts as badges and opens MyAskActivity at a chosen page when one of
 * four buttons is tapped. Each onResume calls getOrderNumbers, which asks ApiClient for the
 * current user's counts; its callback passes each count to setNum, which shows or hides the
 * matching badge. The badge fields are filled and cleared by MineTuWenFragment_ViewBinding, so
 * they hold views only while the layout is bound. newInstance hands out one shared static
 * instance.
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

public class MineTuWenFragment extends BaseFragment {

    /**
     * Set by the binding class and set back to null by its unbind, so these are only usable
     * between binding and unbinding.
     */
    @BindView(R.id.tv_unreadCount_dzf)
    public TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_jxz)
    public TextView tvUnreadCountJxz;
    @BindView(R.id.tv_unreadCount_dpj)
    public TextView tvUnreadCountDpj;
    @BindView(R.id.tv_unreadCount_yqx)
    public  TextView tvUnreadCountYqx;

    @Override
    public void initData() {
    }
    /**
     * The four click handlers differ only in the "page" value put into the bundle: 1 here, then 2,
     * 3 and 4 below. The bundle goes to MyAskActivity through the base class startActivity helper.
     */
    @OnClick(R.id.btn_daizhifu)
    public void btn_daizhifu(){
        Bundle bundle=new Bundle();
        bundle.putInt("page",1);
        startActivity(MyAskActivity.class,bundle);
    }
    @OnClick(R.id.btn_weikaishi)
    public void btn_weikaishi(){
        Bundle bundle=new Bundle();
        bundle.putInt("page",2);
        startActivity(MyAskActivity.class,bundle);
    }
    @OnClick(R.id.btn_jinxingzhong)
    public void btn_jinxingzhong(){
        Bundle bundle=new Bundle();
        bundle.putInt("page",3);
        startActivity(MyAskActivity.class,bundle);
    }
    @OnClick(R.id.btn_daipingjia)
    public void btn_daipingjia(){
        Bundle bundle=new Bundle();
        bundle.putInt("page",4);
        startActivity(MyAskActivity.class,bundle);
    }


    //获取各订单个数
    private void getOrderNumbers(){
        // The response is a list of groups, each with an orderType and a list of per-status counts
        // under orderNumbsers.
        ApiClient.getInstance().getOrderNumbers(BaseApplication.currentUserId, new HttpCallback<List<OrderNumbersResponse>>() {
            @Override
            public void onSuccess(List<OrderNumbersResponse> ret) {

                for(int i=0;i<ret.size();i++) {

                    // Only groups with orderType 1 update badges. Status 1 goes to the dzf badge,
                    // 3 to jxz and 4 to dpj, and other statuses are skipped. If a status appears
                    // twice, the later count wins because setNum overwrites the earlier one.
                    if(ret.get(i).orderType==1) {
                        for (int j = 0; j < ret.get(i).orderNumbsers.size(); j++) {
                            if (ret.get(i).orderNumbsers.get(j).orderStatus ==1) {
                                setNum(tvUnreadCountDzf, ret.get(i).orderNumbsers.get(j).number);
                            }
                            if (ret.get(i).orderNumbsers.get(j).orderStatus == 3) {
                                setNum(tvUnreadCountJxz, ret.get(i).orderNumbsers.get(j).number);
                            }
                            if (ret.get(i).orderNumbsers.get(j).orderStatus == 4) {
                                setNum(tvUnreadCountDpj, ret.get(i).orderNumbsers.get(j).number);
                            }
                        }
                    }
                }
            }
        });
    }

    private void setNum(TextView view,int num){
        // A zero count uses INVISIBLE rather than GONE, so the badge keeps its layout space. Any
        // other value, negatives included, is shown as text; for example 12 becomes "12".
        if (num == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(num+"");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine_tuwen;
    }

    @Override
    public void initView() {


    }

    /**
     * The first newInstance call creates this instance, and every later call returns the same
     * object.
     */
    @SuppressLint("StaticFieldLeak")
    private static MineTuWenFragment imFragment = null;

    public static MineTuWenFragment newInstance() {
        if (imFragment == null) {
            imFragment = new MineTuWenFragment();
        }
        return imFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume updates the badges each time the fragment comes back to the
        // foreground.
        getOrderNumbers();
    }
}
