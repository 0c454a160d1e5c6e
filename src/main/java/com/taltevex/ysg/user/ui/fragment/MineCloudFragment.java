/*
 * Shows four order-count badges for one order category and opens an order list screen from four
 * buttons. Each time the fragment resumes, getOrderNumbers requests counts for
 * BaseApplication.currentUserId, takes the entries whose orderType is 3, and sends statuses 1 to 4
 * each to one badge through setNum. The four click handlers differ only in the page value they put
 * in the bundle. The badge views are filled in by MineCloudFragment_ViewBinding, and onNext writes
 * to them directly.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.MyAskActivity;
import com.rest.business.RestProxy;
import com.rest.response.OrderNumbersResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MineCloudFragment extends BaseFragment {
    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_wks)
    TextView tvUnreadCountWks;
    @BindView(R.id.tv_unreadCount_jxz)
    TextView tvUnreadCountJxz;
    @BindView(R.id.tv_unreadCount_dpj)
    TextView tvUnreadCountDpj;

    /**
     * Static cache behind newInstance, shared by every caller in the process.
     */
    private static MineCloudFragment imFragment;

    /**
     * Creates the fragment on the first call and returns that same object on every later call, so
     * MineFragment's pager receives this one instance for its second page.
     */
    public static MineCloudFragment newInstance() {
        imFragment = imFragment == null ? new MineCloudFragment() : imFragment;
        return imFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_cloud;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    /**
     * All four handlers send type 1 and a page that follows button order: this one 1, then 2, 3
     * and 4. The bundle is the only data passed along with the activity class.
     */
    @OnClick(R.id.btn_daizhifu)
    void btn_daizhifu() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 1);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_weikaishi)
    void btn_weikaishi() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 2);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_jinxingzhong)
    void btn_jinxingzhong() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_daipingjia)
    void btn_daipingjia() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 4);
        bundle.putInt("type", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    /**
     * Requests the counts again on every resume, so coming back from a screen opened here
     * refreshes the badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOrderNumbers();
    }


    private void getOrderNumbers() {
        RestProxy.getInstance().getOrderNumbers(BaseApplication.currentUserId, new Observer<OrderNumbersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(OrderNumbersResponse response) {
                // Scans every category but only uses orderType 3. Within it, statuses 1, 2, 3 and
                // 4 go to the dzf, wks, jxz and dpj badges. Other statuses are ignored, and if a
                // status repeats, the last entry's number is the one left showing. Example:
                // {orderType 3, [{orderStatus 2, number 5}]} makes tvUnreadCountWks visible with
                // text "5" and leaves the other three badges as they were.
                for (int i = 0; i < response.data.size(); i++) {
                    if (response.data.get(i).orderType == 3) {
                        for (int j = 0; j < response.data.get(i).orderNumbsers.size(); j++) {
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 1) {
                                setNum(tvUnreadCountDzf, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 3) {
                                setNum(tvUnreadCountJxz, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 4) {
                                setNum(tvUnreadCountDpj, response.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (response.data.get(i).orderNumbsers.get(j).orderStatus == 2) {
                                setNum(tvUnreadCountWks, response.data.get(i).orderNumbsers.get(j).number);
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
     * Zero hides the badge with INVISIBLE, which keeps its layout space, and leaves the old text
     * in place. Any other value, negative included, is shown as decimal text, so 7 becomes "7".
     */
    private void setNum(TextView textView, int number) {
        if (number == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(number + "");
        }
    }

}
