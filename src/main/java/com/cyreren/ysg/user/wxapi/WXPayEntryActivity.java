/*
 * Shows the outcome of a WeChat Pay request on a result screen and then routes the user onward.
 * onCreate binds the views, styles the system bars, creates an IWXAPI with Constants.APP_ID and
 * hands it the launching intent. onNewIntent hands over later intents the same way, so the SDK
 * calls onResp. onResp stores the error code in payErrCode and picks one of three displays:
 * success, cancel or failure. A success first asks the server through checkOrderStatus before
 * showing a result. btn_confirm reads payErrCode, payFailed and static BaseApplication flags to
 * choose the next screen. Back presses are ignored.
 */
package com.cyreren.ysg.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.cyreren.ysg.user.wxapi.Constants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.activity.nursing.MyNursingOrderActivity;
import com.cyreren.ysg.user.ui.activity.nursing.NursingOrderDetailActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.SettingActivity;
import com.cyreren.ysg.user.ui.widget.YPayLoadingView;
import com.rest.exception.ApiException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_info2)
    public TextView tv_info2;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.title)
    public RelativeLayout title;

    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;

    @BindView(R.id.iv_pay_result)
    public ImageView ivPayResult;
    @BindView(R.id.payLoadingView)
    public YPayLoadingView mPayLoadingView;

    private IWXAPI wxApi;
    /**
     * Set to true only in the general failure branch of onResp and never reset, so it stays true
     * for the rest of this activity instance.
     */
    private boolean payFailed = false;
    /**
     * Starts at 0, the same value onResp stores for a success, so btn_confirm takes the success
     * route if it runs before any pay response arrives.
     */
    public int payErrCode;//pay errCode

    /**
     * Confirms the payment with the server for BaseApplication.currentOrderId, and only then shows
     * a final success or failure. Until the callback fires, the loading view started in onResp
     * stays as it is.
     */
    private void checkOrderStatus() {
        ApiClient.getInstance().getOrderInfo(BaseApplication.currentOrderId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // Success is shown only when the reply text matches this literal exactly. Any
                // other reply, including null, leaves the screen in its loading state.
                if ("操作成功".equals(model)) {

                    mPayLoadingView.showResult(true);

                    // diagnoseType 1 shows bookInfo plus tv_info2, 0 shows only bookInfo, and any
                    // other value hides both info lines.
                    if (BaseApplication.diagnoseType == 1) {
                        tv_info.setText(BaseApplication.bookInfo);
                        tv_info2.setVisibility(View.VISIBLE);
                    } else if (BaseApplication.diagnoseType == 0) {
                        tv_info.setText(BaseApplication.bookInfo);
                    } else {
                        tv_info.setVisibility(View.GONE);
                        tv_info2.setVisibility(View.GONE);
                    }
                    tv_result.setText("支付成功");
                }
            }

            @Override
            public void onError(@NotNull Throwable t) {
                // Only ApiException errors change the screen. Any other Throwable leaves the
                // loading view running with no result text.
                if(t instanceof ApiException){

                    mPayLoadingView.showResult(false);
                    tv_result.setText("支付失败");
                }
            }
        });

    }

    /**
     * Nursing payments are handled first, whatever payErrCode holds. Each nursing flag is cleared
     * as it is used, so a later payment does not inherit it.
     */
    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {

        if (BaseApplication.isNursingPay) {
            BaseApplication.isNursingPay = false;
            // Coming from the order list, finishing returns to that list. Otherwise the detail
            // screen is closed and the order list is opened in its place.
            if (BaseApplication.isNursiningList) {
                finish();
                BaseApplication.isNursiningList = false;
            } else {
                NursingOrderDetailActivity.clsoeSelf();
                startActivity(new Intent(this, MyNursingOrderActivity.class));
                finish();
            }
            return;
        }
        // A successful payment opens MainActivity and posts Logout(2) on the default EventBus
        // before closing.
        if (payErrCode == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            EventBus.getDefault().post(new Logout(2));
            finish();
        } else if (payFailed) {
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        } else {
            // A cancel, or any response other than a pay response, just closes the screen.
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        ButterKnife.bind(this);

        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).navigationBarColor(R.color.black).keyboardEnable(true).init();

        // handleIntent parses the intent and calls onReq or onResp on this handler. It must come
        // after ButterKnife.bind, because onResp uses the bound views.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * setIntent makes getIntent return the newest intent. The wxApi created in onCreate is reused
     * here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * startLoading runs for every response before the type check. Only COMMAND_PAY_BY_WX responses
     * change the result views.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e("----->errCode------ ", resp.errCode +"--"+ resp.errStr);
        mPayLoadingView.startLoading();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
            payErrCode = errCode;
            // errCode 0 shows the loading view in place of the static image and leaves the final
            // result to checkOrderStatus.
            if (errCode == 0) {
                mPayLoadingView.setVisibility(View.VISIBLE);
                ivPayResult.setVisibility(View.GONE);
                checkOrderStatus();
            } else if (-2 == errCode) {
                // 取消支付
                mPayLoadingView.setVisibility(View.GONE);
                // payFailed stays false on cancel, so btn_confirm will just finish the screen.
                ivPayResult.setVisibility(View.VISIBLE);
                ivPayResult.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.quxiao));
                tv_result.setText("支付取消");

            } else {
                // Any other nonzero code, for example -1, marks the payment failed at once without
                // asking the server. It also sends the confirm button to the help screen.
                payFailed = true;
                ivPayResult.setVisibility(View.GONE);
                mPayLoadingView.setVisibility(View.VISIBLE);
                mPayLoadingView.showResult(false);

                btnConfirm.setText("帮助中心");
                tv_result.setText("支付失败");
            }
        }
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
