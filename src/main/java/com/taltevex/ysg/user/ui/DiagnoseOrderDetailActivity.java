/*
 * Shows the details of one diagnosis order, identified by the "diagnoseId" intent extra. The
 * details are fetched again on every onResume. Each response fills the views and stores orderId,
 * canEvaluate and canChat. Those flags decide whether a tap on the chat or evaluate area does
 * anything. Confirming the evaluation dialog fetches the details again, and every request
 * subscription is collected so onDestroy can dispose them together.
 */
package com.taltevex.ysg.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.dialog.EvaluateDialog;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.rest.business.RestProxy;
import com.rest.response.DiagnoseOrderDetailResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DiagnoseOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_recipel)
    TextView tvRecipel;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_oneselfState)
    TextView tvOneselfState;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(com.cyreren.ysg.user.R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.more)
    ImageView more;

    private EvaluateDialog mEvaluateDialog;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * These are filled from the latest response; the two ints stay 0 until one arrives, so taps
     * before loading finishes do nothing.
     */
    String orderId;
    int canEvaluate;
    String diagnoseId;
    int canChat;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // diagnoseOrderDetail sends this id, so it must be set before the first onResume triggers
        // a request.
        diagnoseId = getIntent().getStringExtra("diagnoseId");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the screen after returning from chat or any other
        // screen.
        diagnoseOrderDetail();
    }

    @OnClick(R.id.chat_container)
    void chat_container() {
        // Only the value 1 opens chat; the same diagnoseId is forwarded under the same key.
        if (canChat == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("diagnoseId", diagnoseId);
            startActivity(ChatActivity.class, bundle);
        }
    }

    @OnClick(R.id.evaluate_container)
    void evaluate_container() {
        if (canEvaluate == 1) {
            showEvaluateDialog();
        }
    }

    /**
     * 显示评价弹出框
     */
    private void showEvaluateDialog() {
        // Uses the orderId from the last response. A confirm reloads the details so the rating and
        // evaluate flag reflect the new evaluation.
        mEvaluateDialog = EvaluateDialog.newInstance(orderId);
        mEvaluateDialog.show(getSupportFragmentManager(), "EvaluateDialog");
        mEvaluateDialog.setmListener(new EvaluateDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                diagnoseOrderDetail();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from writing into views after
        // the activity is gone.
        mDisposables.dispose();
        super.onDestroy();
    }

    public void diagnoseOrderDetail() {
        RestProxy.getInstance().diagnoseOrderDetail(diagnoseId, new Observer<DiagnoseOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collecting each subscription lets onDestroy cancel every in-flight request in
                // one call.
                mDisposables.add(d);
            }

            @Override
            public void onNext(DiagnoseOrderDetailResponse result) {

                ImageLoaderHelper.getInstance().GlideImageLoader(DiagnoseOrderDetailActivity.this, result.data.avatar, imgHead, R.mipmap.img_default);

                tvName.setText(result.data.docName);
                // isPrescription 0 selects the first fixed label; any other value selects the
                // second.
                if (result.data.isPrescription == 0) {
                    tvRecipel.setText("非处方");
                } else {
                    tvRecipel.setText("处方");
                }
                tvDeptName.setText(result.data.deptName);
                tvLevel.setText(result.data.docJobTitle);
                tvDetail.setText(result.data.patientInfo);
                tvOneselfState.setText(result.data.descriptionInfo);
                tvMain.setText(result.data.mainDiagnosis);
                tvAdvice.setText(result.data.docProposal);
                tvTime.setText(result.data.endTime);
                // An empty score leaves the current rating; otherwise the text must be numeric,
                // for example "4.5" sets 4.5 stars.
                if (!TextUtils.isEmpty(result.data.score)) {
                    ratingBar.setRating(Float.parseFloat(result.data.score));
                }

                orderId = result.data.orderId;
                canEvaluate = result.data.canEvaluate;
                // INVISIBLE hides the icon but keeps its space in the layout.
                if (canEvaluate == 0) {
                    more.setVisibility(View.INVISIBLE);
                }

                canChat = result.data.canChat;

                ImageLoaderHelper.getInstance().GlideImageLoader(DiagnoseOrderDetailActivity.this, result.data.avatar, imgHead, R.mipmap.img_default);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown, so the views and flags keep whatever the
                // previous response set.
                Toast.makeText(DiagnoseOrderDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_diagnose_order_detail;
    }
}
