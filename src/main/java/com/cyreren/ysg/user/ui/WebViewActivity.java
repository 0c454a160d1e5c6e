/*
 * Shows one of two pages in a WebView, chosen by the "fromWhere" extra. From the check report list
 * it loads a remote report page for the given patient, with JavaScript and DOM storage turned on.
 * From any other entry it fetches protocol HTML by "rulesType" and renders that HTML locally.
 */
package com.cyreren.ysg.user.ui;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.TextView;

import app.api.ApiClient;
import app.api2.ApiEndpoints;
import app.callback.HttpCallback;
import app.http.HttpClientManager;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.QueryProtocolResponse;

/**
 * 网页：从检查报告页带 patientId 打开该就诊人的检查报告，其余入口按 rulesType 显示协议文本
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        WebView webView = findViewById(R.id.webview);
        TextView tvTitle = findViewById(R.id.tv_title);
        // Only the exact string "CheckRecordFragment" takes this branch. A missing or different
        // extra falls through to the protocol text.
        if ("CheckRecordFragment".equals(getIntent().getStringExtra("fromWhere"))) {
            tvTitle.setText("检查报告");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // The patient id and the current auth token are appended as query parameters, and the
            // whole relative path goes through HttpClientManager.toServer before loading.
            webView.loadUrl(HttpClientManager.toServer(ApiEndpoints.RECORD_URL + "?patientId=" + getIntent().getStringExtra("patientId")
                    + "&token=" + HttpClientManager.getInstance().authToken));
        } else {
            tvTitle.setText("法律声明及隐私权政策");
            ApiClient.getInstance().getProtocol(getIntent().getStringExtra("rulesType"), new HttpCallback<QueryProtocolResponse>() {
                @Override
                public void onSuccess(QueryProtocolResponse response) {
                    // A null base URL means relative links in the text have nothing to resolve
                    // against. Only success is handled here, so nothing updates the WebView when
                    // the request fails.
                    webView.loadDataWithBaseURL(null, response.text, "text/html", "utf-8", null);
                }
            });
        }
    }

    @Override
    public void initData() {
    }
}
