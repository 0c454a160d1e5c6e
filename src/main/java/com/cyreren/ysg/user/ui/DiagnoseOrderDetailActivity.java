/*
 * Shows one finished consultation: doctor, prescription flag, patient details, diagnosis, advice,
 * end time and rating. The data is fetched by the diagnoseId that initData reads from the Intent.
 * onResume requests the detail, so it reloads each time the screen returns to the foreground, and
 * it reloads again after a rating is confirmed. The response also sets orderId, canEvaluate and
 * canChat, which gate the evaluate dialog and the chat screen in onViewClicked. Until a response
 * arrives both flags are 0 and those taps do nothing. Subscriptions are collected and disposed in
 * onDestroy.
 */
package com.cyreren.ysg.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyHistoryCase;
import com.cyreren.ysg.user.ui.activity.prescription.MyMedicineActivity;
import com.cyreren.ysg.user.ui.dialog.EvaluateDialog;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.rest.business.RestProxy;
import com.rest.response.DiagnoseOrderDetailResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DiagnoseOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.rl_history_case)
    RelativeLayout rlHistoryCase;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_recipel)
    TextView tvRecipel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.chat_container)
    RelativeLayout chatContainer;
    @BindView(R.id.evaluate_container)
    RelativeLayout evaluateContainer;
    @BindView(R.id.tv_oneselfState)
    TextView tvOneselfState;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Set only from the detail response; it stays null until the first response arrives, and the
     * evaluate dialog uses it.
     */
    String orderId;
    String diagnoseId;
    /**
     * A value of 1 enables evaluate or chat. Any other value, including the default 0 before the
     * first response, makes the tap do nothing.
     */
    int canEvaluate, canChat;
    private EvaluateDialog mEvaluateDialog;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        diagnoseId = getIntent().getStringExtra("diagnoseId");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes the detail every time the screen comes back, for example after
        // returning from the chat or prescription screens.
        diagnoseOrderDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * One handler serves five views, each id matching one case below.
     */
    @OnClick({R.id.btn_back, R.id.rl_history_case, R.id.chat_container, R.id.evaluate_container, R.id.rl_my_prescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_history_case:
                // The history screen gets the same diagnoseId as an Intent extra.
                startActivity(new Intent(mContext, AtyHistoryCase.class).putExtra("diagnoseId", diagnoseId));
                break;
            case R.id.chat_container:

                // canChat comes from the last response, and chat opens only when it is exactly 1.
                if (canChat == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("diagnoseId", diagnoseId);
                    startActivity(ChatActivity.class, bundle);
                }
                break;
            case R.id.evaluate_container:

                if (canEvaluate == 1) {
                    showEvaluateDialog();
                }

                break;
            case R.id.rl_my_prescription:
                // Opens the medicine list without passing any id.
                startActivity(new Intent(mContext, MyMedicineActivity.class));

                break;
        }
    }

    private void showEvaluateDialog() {

        // The orderId from the last response identifies which order is being rated.
        mEvaluateDialog = EvaluateDialog.newInstance(orderId);
        mEvaluateDialog.show(getSupportFragmentManager(), "EvaluateDialog");

        // Confirming reloads the detail, so the new score and canEvaluate flag appear on screen.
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

    /**
     * 问诊详情
     */
    public void diagnoseOrderDetail() {

        RestProxy.getInstance().diagnoseOrderDetail(diagnoseId, new Observer<DiagnoseOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(DiagnoseOrderDetailResponse response) {

                ImageLoaderHelper.getInstance().GlideImageLoader(DiagnoseOrderDetailActivity.this, response.data.avatar
                        , imgHead, R.mipmap.img_default);
                tvName.setText(response.data.docName);

                //1有处方   0没有处方
                if (response.data.isPrescription == 0) {
                    tvRecipel.setText("非处方");

                } else {
                    tvRecipel.setText("处方");

                }
                tvDeptName.setText(response.data.deptName);
                tvLevel.setText(response.data.docJobTitle);

                tvDetail.setText(response.data.patientInfo);
                tvOneselfState.setText(response.data.descriptionInfo);
                tvMain.setText(response.data.mainDiagnosis);
                tvAdvice.setText(response.data.docProposal);

                /**
                 * 完成时间
                 */
                tvTime.setText(response.data.endTime);

                // An empty or null score leaves the rating bar as it was. Otherwise the string is
                // parsed, so "4.5" sets a rating of 4.5.
                if (!TextUtils.isEmpty(response.data.score)) {
                    ratingBar.setRating(Float.parseFloat(response.data.score));
                }

                orderId = response.data.orderId;
                canEvaluate = response.data.canEvaluate;
                // INVISIBLE hides the more icon but keeps its space, so the layout does not shift.
                if (canEvaluate == 0) {
                    more.setVisibility(View.INVISIBLE);
                }
                canChat = response.data.canChat;
                ImageLoaderHelper.getInstance().GlideImageLoader(DiagnoseOrderDetailActivity.this,
                        response.data.avatar, imgHead, R.mipmap.img_default);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast, and every view keeps the values from the previous
                // load.
                Toast.makeText(DiagnoseOrderDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    protected int getLayoutResource() {
        // Layout whose ids are bound to the fields above.
        return R.layout.aty_diagnose_order_detail;
    }
}
