/*
 * Shows four order-count badges and four buttons that each open MyAskActivity at a given page.
 * Every time the fragment resumes, getOrderNumbers asks RestProxy for the current user's order
 * counts. The onNext callback keeps only entries with orderType 1 and routes the counts for
 * statuses 1, 3, 4 and 5 to the four TextViews through setNum. The TextViews and click handlers
 * are assigned by MineTuWenFragment_ViewBinding, and onNext writes to those fields directly.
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

public class MineTuWenFragment extends BaseFragment {

    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_jxz)
    TextView tvUnreadCountJxz;
    @BindView(R.id.tv_unreadCount_dpj)
    TextView tvUnreadCountDpj;
    @BindView(R.id.tv_unreadCount_yqx)
    TextView tvUnreadCountYqx;

    private static MineTuWenFragment imFragment;

    @Override
    protected void initView() {

    }

    /**
     * Returns a new instance on every call.
     */
    public static MineTuWenFragment newInstance() {
        return new MineTuWenFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the badges every time the fragment
        // comes back to the foreground, for example after returning from MyAskActivity.
        getOrderNumbers();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_tuwen;
    }

    @OnClick(R.id.btn_daizhifu)
    void btn_daizhifu() {
        Bundle bundle = new Bundle();
        // The four buttons differ only in the "page" value they put in the bundle: 1, 2, 3 and 4
        // in declaration order.
        bundle.putInt("page", 1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_weikaishi)
    void btn_weikaishi() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 2);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_jinxingzhong)
    void btn_jinxingzhong() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_daipingjia)
    void btn_daipingjia() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 4);
        startActivity(MyAskActivity.class, bundle);
    }

    private void getOrderNumbers() {
        // The request uses whatever BaseApplication.currentUserId holds at the moment of the call.
        RestProxy.getInstance().getOrderNumbers(BaseApplication.currentUserId, new Observer<OrderNumbersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderNumbersResponse orderNumbersResponse) {
                // Entries whose orderType is not 1 are skipped, and statuses other than 1, 3, 4
                // and 5 are ignored. A badge whose status is absent from the response keeps its
                // previous state. If a status appears twice, the later entry wins. For example,
                // counts {1:2, 5:0} show "2" on the first badge and hide the fourth.
                for (int i = 0; i < orderNumbersResponse.data.size(); i++) {
                    if (orderNumbersResponse.data.get(i).orderType == 1) {
                        for (int j = 0; j < orderNumbersResponse.data.get(i).orderNumbsers.size(); j++) {
                            if (orderNumbersResponse.data.get(i).orderNumbsers.get(j).orderStatus == 1) {
                                setNum(tvUnreadCountDzf, orderNumbersResponse.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (orderNumbersResponse.data.get(i).orderNumbsers.get(j).orderStatus == 3) {
                                setNum(tvUnreadCountJxz, orderNumbersResponse.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (orderNumbersResponse.data.get(i).orderNumbsers.get(j).orderStatus == 4) {
                                setNum(tvUnreadCountDpj, orderNumbersResponse.data.get(i).orderNumbsers.get(j).number);
                            }
                            if (orderNumbersResponse.data.get(i).orderNumbsers.get(j).orderStatus == 5) {
                                setNum(tvUnreadCountYqx, orderNumbersResponse.data.get(i).orderNumbsers.get(j).number);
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
     * A count of 0 uses INVISIBLE, which hides the badge but keeps its layout space. Any other
     * value, including a negative one, is shown as decimal text, so 12 becomes "12".
     */
    private void setNum(TextView textView, int num){
        if (num == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num + "");
        }
    }

}
