/*
 * Signs the user in. Username and password are AES128-encrypted and sent to the server; on a
 * reply, the user's id, name, avatar, sex, type and token are stored in shared static fields, then
 * MainActivity opens and this screen closes. A remember toggle, kept in isCheckBox and saved as a
 * preference, decides whether the password is persisted and refilled next time. Other buttons open
 * registration, password recovery and a rules dialog. On start the screen asks for any of six
 * runtime permissions not yet granted and sets a white status bar with dark icons.
 */
package com.taltevex.ysg.user.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.ui.dialog.RulesDialogFragment;
import com.taltevex.ysg.user.util.AES128;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.client.RestClient;
import com.rest.response.LoginResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jz.joyoung.robot.util.PreferencesHelper;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.checkbox)
    ImageView checkbox;

    /**
     * Refills both fields when the remember preference is set; initData repeats this, so the saved
     * values apply whichever hook runs.
     */
    @Override
    protected void initViews() {
        if (PreferencesHelper.getInstance().getBoolean(this, "isCheckBox")) {
            username.setText(PreferencesHelper.getInstance().getString(this, "username"));
            password.setText(PreferencesHelper.getInstance().getString(this, "password"));
        }
    }

    /**
     * Mirrors the saved preference into both the checkbox image and isCheckBox. The field starts
     * false, so without this step a remembered login would next be saved with an empty password.
     */
    @Override
    protected void initData() {
        checkPermission();
        if (PreferencesHelper.getInstance().getBoolean(this, "isCheckBox")) {
            checkbox.setImageResource(R.mipmap.check_focus);
            isCheckBox = true;
            username.setText(PreferencesHelper.getInstance().getString(this, "username"));
            password.setText(PreferencesHelper.getInstance().getString(this, "password"));
        } else {
            checkbox.setImageResource(R.mipmap.check);
            isCheckBox = false;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }


    @OnClick(R.id.btn_login)
    void btn_login() {
        RestClient.getInstance().clearSession();
        login();
    }

    @OnClick(R.id.btn_register)
    void btn_register() {
        startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.btn_forget_password)
    void btn_forget_password() {
        startActivity(ForgetActivity.class);
    }

    /**
     * Remember state. check_container flips it, and it is saved on a successful login, where it
     * decides whether the password is stored.
     */
    private boolean isCheckBox;

    /**
     * The image is swapped from the old state and then the flag flips, so the image always matches
     * the new value.
     */
    @OnClick(R.id.check_container)
    void check_container() {
        if (isCheckBox) {
            checkbox.setImageResource(R.mipmap.check);
        } else {
            checkbox.setImageResource(R.mipmap.check_focus);
        }
        isCheckBox = !isCheckBox;

    }

    @OnClick(R.id.tv_agree)
    void tv_agree() {
        showRulesDialogFragment();
    }

    private RulesDialogFragment mRulesDialogFragment;

    /**
     * A new dialog is created on every tap; the field keeps only the latest one, which the confirm
     * callback dismisses.
     */
    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("7");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.OnItemClickListener() {
            @Override
            public void onConfirm() {
                mRulesDialogFragment.dismiss();
            }
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }


    private void login() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // The third argument is sent as an empty string. Encryption failures are caught below
            // and only printed, so no request is made and no message is shown.
            RestProxy.getInstance().login(AES128.encryptStringAES(username.getText().toString(), "AES_KEY_16_BYTES"), AES128.encryptStringAES(password.getText().toString(), "AES_KEY_16_BYTES"), "", new Observer<LoginResponse>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.onError(LoginActivity.this, e);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(LoginResponse response) {
                    // User data is set only on success, into BaseApplication statics, with the
                    // token set on RestClient below.
                    BaseApplication.currentUserId = response.data.userId;
                    BaseApplication.name = response.data.name;
                    BaseApplication.avatar = response.data.avatar;
                    BaseApplication.sex = response.data.sex;
                    // The username is saved on every successful login, but the password only while
                    // remember is on. Otherwise an empty string overwrites any earlier saved
                    // password, so turning remember off erases it.
                    PreferencesHelper.getInstance().set(LoginActivity.this, "username", username.getText().toString());
                    PreferencesHelper.getInstance().set(LoginActivity.this, "password", isCheckBox ? password.getText().toString() : "");

                    BaseApplication.userType = response.data.hosType;

                    // The token is placed on the shared client before MainActivity starts.
                    RestClient.getInstance().token = response.data.token;
                    PreferencesHelper.getInstance().set(LoginActivity.this, "isCheckBox", isCheckBox);

                    startActivity(MainActivity.class);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clearing the translucent flag and letting the window draw its own bar background makes the
     * colour set next visible. The light-status-bar flag turns the icons dark so they show on
     * white. The content's first child is told not to fit system windows, so it extends under the
     * status bar.
     */
    @Override
    public void initState() {
        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取Window对象
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            View mContentView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (mContentView != null) {
                ViewCompat.setFitsSystemWindows(mContentView, false);
                ViewCompat.requestApplyInsets(mContentView);
            }
        }
    }

    /**
     * Collects each of the six permissions not yet granted and asks for all of them in one request
     * with code 100. Nothing is requested when all are granted, or below API 23, where they are
     * granted at install.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(LoginActivity.this, permissions.toArray(new String[0]), 100);
            }
        }
    }
}
