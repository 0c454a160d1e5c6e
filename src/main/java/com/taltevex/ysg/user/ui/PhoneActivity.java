/*
 * Shows an incoming-call screen with a doctor's name and picture taken from the "doctor" and
 * "doctorPicture" extras. Accepting finishes with RESULT_OK and declining finishes with
 * RESULT_CANCELED, which tells the caller the choice. While the views are set up it checks the
 * floating window permission and, when it is missing, shows a dialog that either opens the
 * permission request or cancels the screen. initState paints the status bar #333333 and lets the
 * layout draw under it.
 */
package com.taltevex.ysg.user.ui;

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

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.fw_permission.FloatWinPermissionCompat;
import com.taltevex.ysg.user.util.ImageLoaderHelper;

public class PhoneActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;
    String url;
    String name;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_phone;
    }

    @Override
    protected void initViews() {
        // The permission check runs during view setup, so the dialog appears as the screen opens.
        checkPermissionAndShow();
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("doctor");
        url = getIntent().getStringExtra("doctorPicture");
        tv_name.setText(name);
        ImageLoaderHelper.getInstance().GlideImageLoader(this, url, img_head, R.mipmap.touxiang);
    }

    @OnClick(R.id.btn_accept)
    void btn_accept() {

        // The caller reads this result code to learn the call was accepted.
        setResult(RESULT_OK);
        finish();
    }


    @OnClick(R.id.btn_decline)
    void btn_decline() {

        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 检测权限，如果未打开，弹窗提示用户开启
     */
    protected void checkPermissionAndShow() {
        // The dialog is shown only when the check fails; with permission granted the screen
        // continues without prompting.
        if (!FloatWinPermissionCompat.getInstance().check(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any exception from the permission request is caught and printed, so
                            // tapping the button cannot crash the screen.
                            try {
                                FloatWinPermissionCompat.getInstance().apply(PhoneActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the dialog ends the screen the same way as declining the
                            // call.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void initState() {
        // setStatusBarColor exists only from Lollipop on, so older systems skip all status bar
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#333333"));

            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            //设置根布局的参数
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            // The first child of the content view is the layout's root, and it is null if no
            // layout has been set yet.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {

                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View . 使其不为系统 View 预留空间.
                ViewCompat.setFitsSystemWindows(mChildView, false);
                // Requesting insets again makes the fitsSystemWindows change take effect without
                // waiting for the next layout pass.
                ViewCompat.requestApplyInsets(mChildView);
            }


        }
    }

}
