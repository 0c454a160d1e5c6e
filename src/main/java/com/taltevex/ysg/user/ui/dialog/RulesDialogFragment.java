/*
 * A centered, non-cancelable dialog that shows a rules or agreement text chosen by a type code.
 * newInstance stores the code, and onCreateView picks the title, configures the WebView and calls
 * queryProtocol, whose response HTML is rendered into the WebView. loadFailed links the request
 * and the commit button: an error sets it, and the next commit tap clears it and repeats the query
 * instead of calling the listener.
 */
package com.taltevex.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseDialogFragment;
import com.rest.business.RestProxy;
import com.rest.response.QueryProtocolResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 规则/协议说明弹窗
 */
public class RulesDialogFragment extends BaseDialogFragment {

    private Dialog mDialog;
    private OnItemClickListener mListener;
    private Button btn_commit;
    private TextView rulesTitle;
    private WebView webView;
    private ProgressBar progressBar;
    private String rulesType;
    /**
     * Set only by onError and cleared by the commit button, so each retry starts clear and a
     * second failure sets it again.
     */
    private boolean loadFailed;

    public static RulesDialogFragment newInstance(String rulesType) {
        Bundle bundle = new Bundle();
        bundle.putString("rulesType", rulesType);
        RulesDialogFragment newFragment = new RulesDialogFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_rules, container);

        btn_commit = layout.findViewById(R.id.btn_commit);
        rulesTitle = layout.findViewById(R.id.title);
        progressBar = layout.findViewById(R.id.progressBar);
        webView = layout.findViewById(R.id.wv_rules_detail);

        rulesType = getArguments().getString("rulesType");

        // Codes 6, 1 and 3 each get their own title, and any other code leaves whatever title the
        // layout defines.
        if ("6".equals(rulesType)) {
            rulesTitle.setText("预约规则");
        } else if ("1".equals(rulesType)) {
            rulesTitle.setText("知情同意书");
        } else if ("3".equals(rulesType)) {
            rulesTitle.setText("法律声明及隐私权政策");
        }

        // A color of 0 is fully transparent, so the dialog's own background shows through the
        // page.
        webView.setBackgroundColor(0);//设置背景色
        // The protocol text is rendered as static HTML, so no script in it runs.
        webView.getSettings().setJavaScriptEnabled(false); //禁用js
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        webView.setVerticalScrollBarEnabled(false);//取消webview右边的滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // A wide viewport with overview mode scales the page to the view's width, so wide HTML
        // fits without horizontal scrolling.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, a progress of 40 shows the bar at 40 and 100 hides it, so the bar
                // is visible only while a load is under way.
                if (newProgress == 100) {
                    if (webView != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (webView != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit does not dismiss the dialog; the listener must close it. setmListener has
                // to be called first. If the protocol failed to load, the click retries the query instead.
                if (loadFailed) {
                    loadFailed = false;
                    queryProtocol();
                    return;
                }
                mListener.onConfirm();

            }
        });
        // The first query starts as soon as the view is built, using the rulesType read above.
        queryProtocol();

        return layout;
    }

    /**
     * 查询协议内容
     */
    private void queryProtocol() {
        Observer<QueryProtocolResponse> rxObserver = new Observer<QueryProtocolResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QueryProtocolResponse response) {

                // The response is loaded as an HTML string with no base URL rather than fetched
                // from a page address. A later successful retry replaces the earlier content.
                webView.loadDataWithBaseURL(null, response.data.text, "text/html", "utf-8", null);

            }

            // On failure a message is shown and the commit button retries the query.
            @Override
            public void onError(Throwable e) {
                loadFailed = true;
                // The error can arrive after the fragment has detached, when getContext() is null
                // and no toast can be shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "协议加载失败，请点击按钮重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        RestProxy.getInstance().queryProtocol(rulesType, rxObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);

        setCancelable(false);

        Window window = mDialog.getWindow();
        if (window != null) {
            // Centered, rather than anchored to the bottom edge.
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which sets the dialog's content
        // view, because requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's height.
        getDialog().getWindow().setLayout(-1, -2); //指定大小width and height
    }

    public OnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onConfirm();
    }


    public boolean isShowing() {
        // Returns false until onCreateDialog has run.
        return mDialog != null && mDialog.isShowing();
    }


}
