/*
 * Base for screens: onCreate runs a hook, the layout, the back button, view binding, initData and
 * initViews, in that order. The class also adds helpers for starting screens, a reused loading
 * dialog, the app's settings page and starting WebSocketService.
 */
package com.cyreren.ysg.user.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.service.WebSocketService;

import butterknife.ButterKnife;

/** The screens' base: sets the layout, binds the views, then runs initData and initViews. */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    protected View btn_back;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutResource();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The hook must come before setContentView. initBack needs the layout for findViewById, so
        // it runs after it, and binding then comes later still. initData runs before initViews, so
        // initViews sees whatever initData set.
        doBeforeSetcontentView();
        setContentView(getLayoutResource());
        initBack();
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /** Runs before the layout is set, e.g. for the status bar. */
    public void doBeforeSetcontentView() {
    }

    /** The layout's back button closes the screen; a click handler bound to it replaces this. */
    public void initBack() {
        btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(v -> finish());
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Every startActivity and startActivityForResult overload ends in intent(), and a null
        // bundle adds no extras.
        startActivity(intent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void showLoadingDialog(Context context) {
        // One dialog per activity: it is created with the first context passed in and reused after
        // that, and touching outside it does not close it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Opens the app's page in the system settings, where a refused permission can be granted. */
    public static void startNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context, such as the application, start the settings page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Starts the chat connection's service unless it is running. */
    public void checkServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no limit on the list. A service counts as running when its class
        // name equals WebSocketService's; when none matches, the service is started.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WebSocketService.class.getName().equals(info.service.getClassName())) {
                return;
            }
        }
        startService(new Intent(this, WebSocketService.class));
    }
}
