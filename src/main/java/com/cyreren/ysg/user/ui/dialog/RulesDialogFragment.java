/*
 * Shows a centered dialog that fetches a rules or agreement text from the server and renders it as
 * HTML in a WebView, titled according to the rulesType passed to newInstance. onCreateView reads
 * rulesType, configures the WebView and progress bar, and starts queryProtocol, whose success
 * callback loads the returned HTML and whose error callback sets loadFailed. The single button
 * either retries the fetch while loadFailed is set or calls the RulesListener's onConfirm.
 * Canceling by back key or outside touch is turned off, and the dialog stays up until the listener
 * or caller dismisses it.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ToastUtils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.QueryProtocolResponse;

import java.util.Objects;

/**
 * function: 预约规则弹窗
 */
public class RulesDialogFragment extends BaseDialogFragment {

    private RulesDialogFragment.RulesListener mListener;
    private Dialog mDialog;
    private WebView webView;

    private ProgressBar progressBar;

    private String rulesType;  // 规则类型
    /**
     * Set by a failed fetch and cleared when the button starts a retry; while it is true the
     * button retries instead of confirming.
     */
    private boolean loadFailed;

    public interface RulesListener{
        void onConfirm();
    }

    public static RulesDialogFragment newInstance(String rulesType){
        Bundle args = new Bundle();
        args.putString("rulesType", rulesType);
        RulesDialogFragment dialog = new RulesDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * A listener must be set before the button is tapped. This does not dismiss the dialog, so
     * closing it is up to the listener. If the text failed to load, the tap loads it again instead.
     */
    private void onConfirmClick(View v){
        if (loadFailed) {
            loadFailed = false;
            queryProtocol();
            return;
        }
        mListener.onConfirm();
    }


    /**
     * Sends the rulesType read in onCreateView, so it must not run before that assignment. The
     * returned text is loaded as HTML with a null base URL, so it is shown as given rather than
     * fetched from an address.
     */
    private void queryProtocol() {
        ApiClient.getInstance().getProtocol(rulesType, new HttpCallback<QueryProtocolResponse>() {
            @Override
            public void onSuccess(QueryProtocolResponse queryProtocolResponse) {
                webView.loadDataWithBaseURL(null, queryProtocolResponse.text,
                        "text/html", "utf-8", null);
            }

            @Override
            public void onError(Throwable e) {
                loadFailed = true;
                // The fragment may have no context by the time the request fails, so the toast is
                // skipped then; loadFailed is set either way, so the next tap still retries.
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), "协议加载失败，请点击按钮重试");
                }
            }
        });
    }

    public RulesListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 去掉标题栏
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog宽度为屏幕的宽度
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rules, container);
        Button btn_commit = (Button) v.findViewById(R.id.btn_commit);
        TextView title = (TextView) v.findViewById(R.id.title);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        webView = (WebView) v.findViewById(R.id.wv_rules_detail);

        // rulesType is read here, before queryProtocol sends it. Types other than 6, 1, 3 and 9
        // keep whatever title the layout defines.
        rulesType = getArguments().getString("rulesType");

        if ("6".equals(rulesType)) {
            title.setText("预约规则");  // 预约规则
        } else if ("1".equals(rulesType)) {  // 知情同意书
            title.setText("知情同意书");
        } else if ("3".equals(rulesType)) {
            title.setText("法律声明及隐私权政策");
        } else if ("9".equals(rulesType)) {
            title.setText("服务须知");
        }
        webView.setBackgroundColor(0);  // 设置webview背景透明
        webView.getSettings().setJavaScriptEnabled(false);    //禁用js

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //设置布局算法

        // Text zoom 400 renders text at 400 percent of its normal size; with the wide viewport and
        // overview mode set below, the page is zoomed out to fit the view's width.
        webView.getSettings().setTextZoom(400);
        webView.setVerticalScrollBarEnabled(false); //垂直
        webView.setHorizontalScrollBarEnabled(false);//水平
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕

        // Shows and advances the progress bar while a page loads and hides it at 100; the null
        // check reads the fragment's webView field, since the callback's parameter shadows that
        // name.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    if (RulesDialogFragment.this.webView != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (RulesDialogFragment.this.webView != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }
        });
        btn_commit.setOnClickListener(this::onConfirmClick);

        queryProtocol();

        return v;
    }

    public void setmListener(RulesListener mListener) {
        this.mListener = mListener;
    }
}
