package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.AliPayFeeAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.eventbus.AlipaySuccessEvent;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.rest.response.MedicineListResponse;
import com.rest.response.PrescriptionResponse;

import app.api.ApiClient;
import app.http.HttpClientManager;

import lib.core.util.common.LogUtils;
import lib.core.util.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AtyAliPayResult extends BaseActivity {
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_alipay_status)
    public ImageView ivAlipayStatus;
    @BindView(R.id.tv_alipay_status)
    public TextView tvAlipayStatus;
    @BindView(R.id.sl_alipay_ing)
    public ShapeLinearLayout slAlipayIng;
    @BindView(R.id.tv_fee_total)
    public TextView tvFeeTotal;
    @BindView(R.id.tv_medical_insurance)
    public TextView tvMedicalInsurance;
    @BindView(R.id.tv_cash_pay)
    public TextView tvCashPay;
    @BindView(R.id.tv_fee_other)
    public TextView tvFeeOther;
    @BindView(R.id.rv_fee_detail)
    public RecyclerView rvFeeDetail;
    @BindView(R.id.sl_alipay_success)
    public ShapeLinearLayout slAlipaySuccess;

    /**
     * Delays the Alipay launch by one second; it stays null when orderId is empty, hence the null
     * check in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * query is built once in initData and passed to startAliPay, which URL-encodes it.
     */
    private String query, orderId;
    private String prescriptionAmount;
    private String receiveId, getType;
    /**
     * Set to true only when a loaded status is "3" or "6" and never reset, so a later failure
     * message does not cancel the success event on back.
     */
    private boolean isAlipaySucess;

    public MedicineListResponse.MedicineOrder order;
    /**
     * Shared with the adapter and refilled in place, so the adapter keeps pointing at the same
     * list.
     */
    public List<PrescriptionResponse.Prescription> listFee = new ArrayList<>();
    public AliPayFeeAdapter aliPayFeeAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_alipay_result;
    }

    @Override
    public void initData() {
        // Registered before the early return below, so the unconditional unregister in onDestroy
        // always has a matching registration.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        receiveId = getIntent().getStringExtra("receiveId");
        getType = getIntent().getStringExtra("getType");
        // With an empty or null orderId, no query or timer is created and Alipay is never opened,
        // but onResume still requests details with that id.
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        // For example, orderId "42", receiveId "7" and getType "1" give
        // "orderId=42&receiveId=7&getType=1&token=" followed by the current auth token; a null
        // extra becomes the text "null".
        query = "orderId=" + orderId + "&receiveId=" + receiveId + "&getType=" + getType + "&token=" + HttpClientManager
                .getInstance().authToken;

        // onTick is empty, so only onFinish matters, and it fires about one second after start.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The page argument is empty, so the link carries only the app id and the encoded
                // query.
                startAliPay(mContext, "YOUR_ALIPAY_APP_ID", "", query);
            }
        };
        timer.start();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        tvTitle.setText("支付结果");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFeeDetail.setLayoutManager(linearLayoutManager);
        aliPayFeeAdapter = new AliPayFeeAdapter(this, listFee);
        rvFeeDetail.setAdapter(aliPayFeeAdapter);
        btn_back.setOnClickListener(this::onBackClicked);
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Opens MyMedicineActivity without finishing this screen.
        startActivity(new Intent(mContext, MyMedicineActivity.class));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Posted as sticky so a subscriber that registers after this screen closes still receives
        // it.
        if (isAlipaySucess) {
            LogUtils.log("支付宝医保支付成功");
            EventBus.getDefault().postSticky(new AlipaySuccessEvent());
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from Alipay, so the views show the server's
        // current state.
        getMedicineOrderDetail(orderId);
    }

    private void getMedicineOrderDetail(String orderId) {
        showLoadingDialog(mContext);
        ApiClient.getInstance().getPrescription(orderId, new Observer<PrescriptionResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse readResponse) {
                dismissLoadingDialog();
                // "1" shows the in-progress panel; "3" or "6" hide it, show success and set the
                // flag; "2" shows failure. Any other value leaves the status views unchanged,
                // while the amounts and list below are updated for every status.
                if ("1".equals(readResponse.status)) {
                    slAlipayIng.setVisibility(View.VISIBLE);
                } else if ("3".equals(readResponse.status) || "6".equals(readResponse.status)) {
                    slAlipayIng.setVisibility(View.GONE);
                    ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.succeed));
                    tvAlipayStatus.setText("支付成功");
                    slAlipaySuccess.setVisibility(View.VISIBLE);
                    isAlipaySucess = true;
                } else if ("2".equals(readResponse.status)) {
                    ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.failed));
                    tvAlipayStatus.setText("支付失败");
                }

                prescriptionAmount = readResponse.prescriptionAmount;
                tvFeeTotal.setText(prescriptionAmount);
                tvMedicalInsurance.setText(readResponse.recPayAmout);
                tvCashPay.setText(readResponse.totalAmount);
                tvFeeOther.setText(readResponse.discountAmout);

                // Cleared before filling, so repeated reloads replace the rows instead of adding
                // duplicates.
                listFee.clear();
                listFee.addAll(readResponse.westernNameDtoList);
                aliPayFeeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void startAliPay(Context context, String appId, String strPage, String strQuery) {
        try {
            String url = "alipays://platformapi/startapp?appId=" + appId + "&page=" + strPage + "&query="
                    + URLEncoder.encode(strQuery, "UTF-8");
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because both branches change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketWrapper event) {
        int cmd = event.cmd;//消息标识
        // cmd 114 reloads the details from the server, while 115 sets the failure view directly,
        // with no reload and no change to isAlipaySucess.
        if (114 == cmd) {
            getMedicineOrderDetail(orderId);
        } else if (115 == cmd) {//支付失败
            ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.failed));
            tvAlipayStatus.setText("支付失败");
        }
    }
}
