/*
 * Shows the detail of one diagnosis order and lets the user open the chat, rate the doctor, view
 * the case history or open prescriptions. The diagnoseId comes in as an intent extra in initData.
 * Each onResume calls diagnoseOrderDetail, which fills the bound views and refreshes orderId,
 * canEvaluate and canChat. onViewClicked checks those flags before it starts the chat or the
 * rating dialog. A submitted rating goes through evaluateOrder, which reloads the detail on
 * success. Request subscriptions are held in one CompositeDisposable, which onDestroy clears.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.prescription.AtyHistoryCaseActivity;
import com.cyreren.ysg.user.ui.activity.prescription.MyMedicineActivity;
import com.cyreren.ysg.user.ui.dialog.EvaluateDialog;
import com.rest.response.DiagnoseOrderDetailResponse;

/**
 * 类的说明：诊断详情
 */
public class DiagnoseOrderDetailActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.chat_container)
    public RelativeLayout chatContainer;
    @BindView(R.id.evaluate_container)
    public RelativeLayout evaluateContainer;
    @BindView(R.id.tv_evaluate)
    public TextView tvEvaluate;
    @BindView(R.id.img_head)
    public ImageView imgHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_recipel)
    public TextView tvRecipel;
    @BindView(R.id.tv_consult_type)
    public TextView tvConsultType;
    @BindView(R.id.tv_deptName)
    public TextView tvDeptName;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_oneselfState)
    public TextView tvOneselfState;
    @BindView(R.id.tv_main)
    public TextView tvMain;
    @BindView(R.id.tv_advice)
    public TextView tvAdvice;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.more)
    public ImageView more;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title)
    public RelativeLayout title;
    /**
     * Read from the "diagnoseId" intent extra. It keys the detail request and is passed unchanged
     * to the chat and case-history screens.
     */
    public String diagnoseId;
    /**
     * Taken from the last successful detail response. The rating dialog and rateOrder both use it,
     * so it is null until the first fetch succeeds.
     */
    public String orderId;
    /**
     * Copied from the response. Only 1 enables the rating dialog; any other value, including this
     * default 0 before data arrives, makes the evaluate click do nothing.
     */
    public int canEvaluate = 0;
    private EvaluateDialog mEvaluateDialog;
    public int canChat;// 是否可进入咨询 0不可  1可
    @BindView(R.id.rl_history_case)
    public RelativeLayout rlHistoryCase;
    /**
     * Collects the subscription from each diagnoseOrderDetail call so that onDestroy can dispose
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void doBeforeSetcontentView() {
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarColor(R.color.mainGreen)
                .fitsSystemWindows(true).navigationBarColor(R.color.black)
                .autoStatusBarDarkModeEnable(true)
                .init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_diagnose_order_detail;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Only this extra is read, and the request sent in onResume uses whatever it returns,
        // which is null if the extra is missing.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the chat or other screens shows
        // the current comment, score and flags.
        diagnoseOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending detail subscriptions, handed over in onSubscribe, before the
        // activity tears down.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Fetches the order detail for diagnoseId and fills the screen. It also refreshes orderId,
     * canEvaluate and canChat. On error a short message is shown and the previous values stay in place.
     */
    public void diagnoseOrderDetail() {
        ApiClient.getInstance().getDiagnoseOrderDetail(diagnoseId, new Observer<DiagnoseOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DiagnoseOrderDetailResponse diagnoseOrderDetailResponse) {
                ImageManager.getInstance().loadImage(DiagnoseOrderDetailActivity.this, diagnoseOrderDetailResponse.avatar, imgHead);
                tvName.setText(diagnoseOrderDetailResponse.docName);
                // 0 shows the non-prescription label; every other value shows the prescription
                // label.
                if (diagnoseOrderDetailResponse.isPrescription == 0) {
                    tvRecipel.setText("非处方");
                } else {
                    tvRecipel.setText("处方");
                }

                // Type 1 shows the consult label and hides the prescription label, and type 2
                // shows the referral label and shows it. Any other type leaves both views as they
                // were.
                if (diagnoseOrderDetailResponse.businessType == 1) {
                    tvConsultType.setText(R.string.string_consult);
                    tvConsultType.setBackgroundColor(getResources().getColor(R.color.color_grey_button_normal));
                    tvRecipel.setVisibility(View.GONE);
                } else if (diagnoseOrderDetailResponse.businessType == 2) {
                    tvConsultType.setText(R.string.string_referral);
                    tvConsultType.setBackgroundColor(getResources().getColor(R.color.chooser_orange));
                    tvRecipel.setVisibility(View.VISIBLE);
                }

                tvDeptName.setText(diagnoseOrderDetailResponse.deptName);
                tvLevel.setText(diagnoseOrderDetailResponse.docJobTitle);
                tvDetail.setText(diagnoseOrderDetailResponse.patientInfo);
                tvOneselfState.setText(diagnoseOrderDetailResponse.descriptionInfo);
                tvMain.setText(diagnoseOrderDetailResponse.mainDiagnosis);
                tvAdvice.setText(diagnoseOrderDetailResponse.docProposal);
                tvTime.setText(diagnoseOrderDetailResponse.endTime);
                // An empty or null score leaves the rating bar at its previous value. Otherwise
                // the text is parsed as a float, so "4.5" gives four and a half stars.
                if (!TextUtils.isEmpty(diagnoseOrderDetailResponse.score)) {
                    ratingBar.setRating(Float.parseFloat(diagnoseOrderDetailResponse.score));
                }

                orderId = diagnoseOrderDetailResponse.orderId;
                canEvaluate = diagnoseOrderDetailResponse.canEvaluate;
                // INVISIBLE hides the icon but keeps its layout space.
                if (canEvaluate == 0) {
                    more.setVisibility(View.INVISIBLE);
                }
                // The comment line is shown only when the response carries non-empty comment text.
                if (!TextUtils.isEmpty(diagnoseOrderDetailResponse.comment)) {
                    tvEvaluate.setVisibility(View.VISIBLE);
                    tvEvaluate.setText(diagnoseOrderDetailResponse.comment);
                } else {
                    tvEvaluate.setVisibility(View.GONE);
                }
                canChat = diagnoseOrderDetailResponse.canChat;// 是否可进入咨询 0不可  1可
                ImageManager.getInstance().loadImage(DiagnoseOrderDetailActivity.this, diagnoseOrderDetailResponse.avatar, imgHead);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showTopToast(mContext, "加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates the rating dialog for the current orderId. The listener is attached after show, and
     * the input checks happen here rather than in the dialog.
     */
    private void showEvaluateDialog() {
        mEvaluateDialog = EvaluateDialog.newInstance(orderId);
        mEvaluateDialog.show(getSupportFragmentManager(), "EvaluateDialog");
        mEvaluateDialog.setmListener(new EvaluateDialog.OnEvaluateListener() {

            @Override
            public void onSubmit(String score, String content) {
                // Score is checked before content, so when both are empty only the score prompt
                // appears. A failed check returns without a request and leaves the dialog open.
                if (TextUtils.isEmpty(score)) {
                    ToastUtils.showTopToast(mContext, "请给医生打分");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showTopToast(mContext, "请输入评价内容");
                    return;
                }
                evaluateOrder(score, content);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * One handler serves five views. rl_my_prescription has no bound field and is wired for clicks
     * only.
     */
    @OnClick({R.id.btn_back, R.id.chat_container, R.id.evaluate_container,R.id.rl_history_case,R.id.rl_my_prescription})
    public void onViewClicked(View v) {
        Intent mIntent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.chat_container:
                // canChat is 1 only when the last response allowed chat, so with the default 0 the
                // tap is ignored. The id goes into the bundle as a Serializable.
                if (canChat == 1) {
                    bundle = new Bundle();
                    bundle.putSerializable("diagnoseId", diagnoseId);
                    startActivity(ChatActivity.class, bundle);
                }
                break;
            case R.id.evaluate_container:
                if (canEvaluate == 1) {
                    showEvaluateDialog();
                }
                break;
            case R.id.rl_history_case:
                // The case history gets the same diagnoseId as an intent extra, while the
                // prescription screen below gets no extras.
                mIntent = new Intent(mContext, AtyHistoryCaseActivity.class);
                mIntent.putExtra("diagnoseId", diagnoseId);
                startActivity(mIntent);
                break;
            case R.id.rl_my_prescription:
                mIntent = new Intent(mContext, MyMedicineActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Sends the rating for orderId. On success it reloads the detail so the new comment, score and
     * flags show, then closes the dialog. No onError is overridden here, so on failure the dialog
     * stays open.
     */
    private void evaluateOrder(String score, String content) {
        ApiClient.getInstance().rateOrder(orderId, score, content, new HttpCallback<String>() {

            @Override
            public void onSuccess(String data) {
                diagnoseOrderDetail();
                mEvaluateDialog.dismiss();
            }
        });
    }
}
