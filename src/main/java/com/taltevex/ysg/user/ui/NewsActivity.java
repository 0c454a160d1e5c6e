/*
 * Loads the page named by the "url" extra in a WebView with JavaScript and DOM storage enabled,
 * and exposes AndroidToJs to page scripts under the name "android". initData has to run before
 * initViews, because loadUrl uses the url it reads. The page calls jumpBrowser with a JSON string
 * to open either a WeChat mini program or an external viewer for a link.
 */
package com.taltevex.ysg.user.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.mfastjson.JSONObject;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.wxapi.Constants;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NewsActivity extends BaseActivity {

    /**
     * Set in initData from the "url" extra and handed to loadUrl in initViews.
     */
    String url;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    protected void initViews() {
        WebSettings webSettings = webview.getSettings();
        // A wide viewport together with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(false); // 设置垂直滚动条是否有效
        webview.setHorizontalScrollBarEnabled(false); // 设置水平滚动条是否有效
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.loadUrl(url);
        // Page scripts reach the methods of AndroidToJs as android.jumpBrowser(...).
        webview.addJavascriptInterface(new AndroidToJs(), "android");
        webview.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
    }

    class AndroidToJs {
        @JavascriptInterface
        public void jumpBrowser(String json) {
            Log.e("jsjson---", json);
            // Expects a JSON object with "type", "url" and "appid"; for example
            // {"type":"web","url":"..."} opens the link in an outside app, and any other type does
            // nothing.
            JSONObject object = JSONObject.parseObject(json);
            String type = object.getString("type");
            String url = object.getString("url");
            String appId = object.getString("appid");
            if ("miniApp".equals(type)) {
                // Builds a WeChat API handle for the app id on every call and sends it a request
                // to open the mini program whose id is in "appid".
                IWXAPI api = WXAPIFactory.createWXAPI(NewsActivity.this, Constants.APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appId; // 填小程序原始id
                req.path = url;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else if ("web".equals(type)) {
                Intent it = new Intent();
                it.setData(Uri.parse(url));
                it.setAction(Intent.ACTION_VIEW);
                startActivity(it);
            }
        }
    }
}
