/*
 * Shows one nursing charge item handed over by the list screen: its name, price and an HTML
 * protocol text fetched for its code. Tapping the appointment button opens AppointStep2Activity
 * with the same item. initData reads the "item" extra, fills the text views and calls getProtocol.
 * The reply is rendered into the WebView that initViews configures. Like the list screen, it
 * registers itself in a static weak reference so clsoeSelf can finish it from elsewhere.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.NursingProjectResponse;
import com.rest.response.QueryProtocolResponse;

import lib.core.util.common.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 护理项目预约详情
 */
public class AppointStep1Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_appointment)
    public TextView tvAppointment;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.webview)
    public WebView webView;

    public NursingProjectResponse.ChargeItemsBean chargeItemsBean;
    public static WeakReference<Activity> mActivity;

    public static void clsoeSelf(){
        if(mActivity!=null&&mActivity.get()!=null){
            mActivity.get().finish();
        }
    }

    /**
     * Forwards the same item under the "item" key, the key this screen itself reads in initData.
     */
    private void onAppointClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", chargeItemsBean);
        startActivity(AppointStep2Activity.class, bundle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        this.mActivity=new WeakReference<Activity>(this);
        // The extra must be present and be a ChargeItemsBean; the following lines dereference it
        // without a null check.
        chargeItemsBean = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");
        tvName.setText(chargeItemsBean.getChargeItemName());
        tvPrice.setText(StringUtils.formatPrice(chargeItemsBean.getPrice()) + "元/" + chargeItemsBean.getUnit() + "起");

        // The protocol is looked up by the item's charge code; only success is overridden here, so
        // a failed request leaves the WebView empty and falls to HttpCallback's default handling.
        ApiClient.getInstance().getProtocol(chargeItemsBean.getChargeItemCode(), new HttpCallback<QueryProtocolResponse>() {
            @Override
            public void onSuccess(QueryProtocolResponse response) {
                // The HTML arrives as a string and is loaded with null base and history URLs, as
                // UTF-8 text/html.
                webView.loadDataWithBaseURL(null, response.text, "text/html", "utf-8", null);
            }
        });
    }

    @Override
    public void initViews() {

        tvTitle.setText("护理预约");
        tvAppointment.setOnClickListener(view -> onAppointClicked(view));

        // Color 0 makes the WebView background transparent; JavaScript is off, text zoom is 300
        // percent, and wide viewport with overview mode fits the page to the screen width.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setTextZoom(300);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so clsoeSelf has nothing to finish once this screen is
        // destroyed.
        if(this.mActivity!=null){
            this.mActivity.clear();
            this.mActivity=null;
        }
    }

}
