/*
 * Shows web content in a WebView. It either loads the "url" intent extra directly or, when that
 * extra is empty, wraps the "helpContent" HTML fragment in a full page and shows "helpName" as the
 * title. initData reads the three extras, and initViews sets up the WebView and picks one of the
 * two sources. Page scripts can call JsNavigator through the "android" JavaScript object to launch
 * a WeChat mini program or to open an http or https link in an outside browser.
 */
package com.cyreren.ysg.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.cyreren.ysg.user.wxapi.Constants;

import lib.core.util.common.StringUtils;

public class NewsActivity extends BaseActivity {
    public static final String CSS_STYLE = "<style>* {font-size:16px;line-height:20px;}p {color:#FFFFFF;}</style>";

    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public String url;


    public String helpContent;
    public String helpName;


    public class JsNavigator {

        @JavascriptInterface
        public void jumpBrowser(String param) {
            Log.e("jsjson---", param);
            // param must be a JSON object string with type, url and appid; a type other than
            // "miniApp" or "web" does nothing.
            JSONObject object = JSON.parseObject(param);
            String type = object.getString("type");
            String url = object.getString("url");
            String appid = object.getString("appid");
            if ("miniApp".equals(type)) {
                // For miniApp, appid becomes the mini program id and url becomes the page path
                // inside it.
                IWXAPI api = WXAPIFactory.createWXAPI(NewsActivity.this, Constants.APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appid; // 填小程序原始id
                req.path = url;// 拉起小程序页面的可带参路径
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else if ("web".equals(type)) {
                Uri uri = Uri.parse(url);
                // Only http and https links leave the app; for any other scheme the method returns
                // without starting anything.
                if (!isWebUri(uri)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setData(uri);//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent); //启动浏览器
            }
        }

    }

    /**
     * The scheme comparison ignores case, so "HTTPS" also passes; a string with no scheme gives
     * null, which fails both checks.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 将html格式的内容包装成完整的页面
     */
    private String getHtmlData(String mobile) {
        // Adds a mobile viewport with zoom turned off and limits images to the screen width, then
        // places the given fragment unchanged inside body.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String foot = "</body></html>";
        return head + mobile + foot;
    }


    @Override
    public void initData() {

        // Each extra is null when it is absent; initViews checks url and helpContent before using
        // them.
        url = getIntent().getStringExtra("url");
        helpContent = getIntent().getStringExtra("helpContent");
        helpName = getIntent().getStringExtra("helpName");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        WebSettings webSettings = webview.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置 缓存模式
        webSettings.setDomStorageEnabled(true);
        //开启DOM storage API功能

        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webview.getSettings().setBlockNetworkImage(false);
        // Compatibility mode lets an https page load some http resources, as the WebView decides.
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Registered before any page loads, so scripts on both the url page and the help page can
        // reach JsNavigator as android.
        webview.addJavascriptInterface(new JsNavigator(), "android");
        webview.setWebChromeClient(new WebChromeClient());


        // url takes priority over helpContent; when both are empty nothing is loaded and the title
        // is left unset.
        if (!StringUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else if (!StringUtils.isEmpty(helpContent)) {
            tvTitle.setText(helpName);

            StringBuffer data = new StringBuffer().append(getHtmlData(helpContent));
            webview.getSettings().setDefaultTextEncodingName("utf-8");
            // With a null base URL the wrapped HTML has no real origin, so relative links in
            // helpContent have nothing to resolve against.
            webview.loadDataWithBaseURL(null, data.toString(), "text/html", "utf-8", null);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_news;
    }


}
