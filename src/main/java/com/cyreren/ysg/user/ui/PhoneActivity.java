/*
 * Shows an incoming-call style screen with a doctor's name and picture, then reports accept or
 * decline as the activity result. initViews checks the floating-window permission and, if it is
 * missing, offers a dialog to request it or to cancel. initData reads the name and picture URL
 * from the intent extras and fills the bound views. Both buttons set the result before finishing,
 * and initState recolors the status bar dark gray with light icons.
 */
package com.cyreren.ysg.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.fw_permission.FloatWinPermissionCompat;
import com.cyreren.ysg.user.util.ImageLoaderHelper;

public class PhoneActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;

    String name;
    String url;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_phone;
    }

    @Override
    protected void initViews() {
        checkPermissionAndShow();
    }

    @Override
    protected void initData() {
        // A missing extra gives null; setText shows that as empty text, and the image loader
        // receives it as-is.
        name = getIntent().getStringExtra("doctor");
        url = getIntent().getStringExtra("doctorPicture");

        tv_name.setText(name);
        // Loads url into img_head through ImageLoaderHelper, also passing the R.mipmap.touxiang
        // drawable.
        ImageLoaderHelper.getInstance().GlideImageLoader(this, url, img_head, R.mipmap.touxiang);
    }

    @OnClick(R.id.btn_accept)
    void btn_accept() {
        // RESULT_OK marks accept; decline and the permission dialog's cancel button both report
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn_decline)
    void btn_decline() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected void checkPermissionAndShow() {
        FloatWinPermissionCompat instance = FloatWinPermissionCompat.getInstance();
        // The dialog appears only when the permission check fails; when it passes, the screen
        // continues with no prompt.
        if (!instance.check(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // apply is wrapped because it may throw; a failure is only logged, and
                            // the activity stays open either way because the positive button never
                            // finishes it.
                            try {
                                FloatWinPermissionCompat.getInstance().apply(PhoneActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    })
                    .show();
        }
    }

    @Override
    public void initState() {
        // All window changes need API 21 (LOLLIPOP) or later; on older devices the status bar
        // keeps the theme's look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status must be cleared, and the window must draw system bar backgrounds,
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#333333"));
            // Clearing only the light-status-bar bit keeps the other visibility bits and switches
            // the status bar icons to light, so they stay visible on the dark color.
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            ViewGroup mContentView = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            // The first child of the content frame is the root of the inflated layout. With
            // fitsSystemWindows off it gets no status-bar padding, and requestApplyInsets
            // dispatches insets again so the change applies at once.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }
}
