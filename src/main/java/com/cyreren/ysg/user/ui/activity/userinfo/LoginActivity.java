/*
 * Runs the login screen. initData restores the remember-me flag, the saved phone and password, and
 * the privacy agreement state from SpUtils. The login button clears cookies and calls login(),
 * which checks the input, shows a progress dialog and sends the phone and password, each encrypted
 * with CryptoUtil, to loginByPassword. On success the callback copies the profile into static
 * BaseApplication fields, gives the token to HttpClientManager and stores the credentials and
 * flags. It then either shows the guide dialog or opens MainActivity and finishes. The click
 * handlers flip the isCheckBox and isShowPassword toggles together with their icons.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.http.HttpClientManager;

import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.MainActivity;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.cyreren.ysg.user.ui.dialog.GuideDialog;
import com.rest.response.LoginResponse;

import tools.android.common.util.CryptoUtil;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import tools.app.core.utils.SpUtils;
import lib.core.util.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username)
    public EditText username;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.checkbox)
    public ImageView checkbox;
    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;
    @BindView(R.id.iv_password_hide)
    public ImageView ivPasswordHide;

    /**
     * Remember-credentials toggle. initData sets it from the stored flag and check_container flips
     * it, but it is written back only after a successful login.
     */
    private boolean isCheckBox;
    /**
     * Password visibility state: false means the field is masked, which is how the screen starts.
     */
    private boolean isShowPassword = false;
    /**
     * Created on first use in showLoginDialog and reused for later attempts.
     */
    private ProgressDialog mDialog;
    private GuideDialog guideDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // The saved username and password are loaded only when the stored remember flag is true;
        // otherwise the fields start empty.
        if (SpUtils.getInstance().getBoolean(this, "isCheckBox")) {
            checkbox.setImageResource(R.mipmap.check_focus);
            isCheckBox = true;
            username.setText(SpUtils.getInstance().getString(this, "username"));
            password.setText(SpUtils.getInstance().getString(this, "password"));
        } else {
            checkbox.setImageResource(R.mipmap.check);
            isCheckBox = false;
        }
        // This tests only that the key exists, not its value. The key is written only as true
        // after a successful login, so the box stays ticked on every later visit.
        if (SpUtils.getInstance().contains(this, "isAgreePrivacy")) {
            cbAgree.setChecked(true);
        } else {
            cbAgree.setChecked(false);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the register and forget-password screens,
        // so the socket service is stopped whenever this screen is in front.
        stopService(new Intent(mContext, WebSocketService.class));
    }

    private void login() {
        // The trimmed values are validated and sent, but the save after success stores the
        // untrimmed field text.
        String pwd = password.getText().toString().trim();
        String phone = username.getText().toString().trim();

        // Checks run in the order phone, password, agreement. The first failure shows a toast and
        // returns before the dialog is shown, so nothing is left to dismiss.
        if (StringUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mContext, "密码不能为空");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.showToast(mContext, "请先阅读并同意法律声明及隐私权政策");
            return;
        }

        // Shown before the request; both the success and error callbacks dismiss it.
        showLoginDialog(getString(R.string.logining_msg));
        try {
            // The phone and password are encrypted separately with the same key, and the third
            // argument is an empty string. Any exception thrown while encrypting or issuing the
            // call is caught below and only printed.
            ApiClient.getInstance().loginByPassword(CryptoUtil.encrypt(phone, "YOUR_16BYTE_KEY!"),
                    CryptoUtil.encrypt(pwd, "YOUR_16BYTE_KEY!"),
                    "",
                    new HttpCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse response) {
                            dismissLoginDialog();
                            BaseApplication.currentUserId = response.userId;
                            BaseApplication.name = response.name;
                            BaseApplication.avatar = response.avatar;
                            BaseApplication.sex = response.sex;
                            BaseApplication.xyAccount = response.videoAccountDTO.account;
                            BaseApplication.xyPassword = response.videoAccountDTO.password;
                            BaseApplication.userType = response.hosType;
                            // Setting the token on the shared HttpClientManager makes it available
                            // to later requests in this process, and the next line also stores it
                            // for later launches.
                            HttpClientManager.getInstance().authToken = response.token;
                            SpUtils.getInstance().putString(mContext, "accessToken", response.token);
                            SpUtils.getInstance().putString(mContext, "userId", response.userId);
                            // The credentials are saved whatever the remember choice is; initData
                            // reads them back only when isCheckBox was stored as true.
                            SpUtils.getInstance().putString(mContext, "username", username.getText().toString());
                            SpUtils.getInstance().putString(mContext, "password", password.getText().toString());
                            SpUtils.getInstance().putString(mContext, "realname", response.name);
                            SpUtils.getInstance().putString(mContext, "xyAccount", response.videoAccountDTO.account);
                            SpUtils.getInstance().putString(mContext, "xyPassword", response.videoAccountDTO.password);
                            // Lets the next initData tick the agreement box without the user doing
                            // it again.
                            SpUtils.getInstance().putBoolean(mContext, "isAgreePrivacy", true);

                            // The remember choice is stored only here, so toggling it without
                            // logging in is not kept.
                            if (isCheckBox) {
                                SpUtils.getInstance().putBoolean(mContext, "isCheckBox", true);
                            } else {
                                SpUtils.getInstance().putBoolean(mContext, "isCheckBox", false);
                            }

                            checkServiceRunning();
                            // The constant comes first so a null easyPassword takes the else
                            // branch. For "1" the guide dialog opens and this activity stays open;
                            // any other value goes straight to MainActivity.
                            if ("1".equals(response.easyPassword)) {
                                showGuideDialog();
                            } else {
                                startActivity(MainActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable error) {
                            // The base error handling runs first, then the dialog is dismissed and
                            // the error is shown as a toast.
                            super.onError(error);
                            dismissLoginDialog();
                            ToastUtils.handleError(mContext, error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGuideDialog() {
        // Confirming opens UpdatePasswordActivity without finishing this screen. Cancel does
        // nothing, so the user stays here after logging in.
        guideDialog = GuideDialog.newInstance("login");
        guideDialog.setmListener(new GuideDialog.OnGuideListener() {
            @Override
            public void onConfirm() {
                startActivity(UpdatePasswordActivity.class);
            }

            @Override
            public void onCancel() {
            }
        });
        guideDialog.show(getSupportFragmentManager(), "guideDialog");
    }

    @OnClick(R.id.btn_forget_password)
    public void btn_forget_password() {
        startActivity(ForgetActivity.class);
    }

    @OnClick(R.id.btn_login)
    public void btn_login() {
        // Hides the keyboard and clears stored cookies before each attempt so no earlier session's
        // cookies go with the request.
        CustomViewExtKt.hideSoftInput(mContext);
        HttpClientManager.getInstance().clearCookies();
        login();
    }

    @OnClick(R.id.btn_register)
    public void btn_register() {
        startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.check_container)
    public void check_container() {
        // The icon is chosen from the old value, then the flag is flipped, so the icon and the
        // flag stay in step.
        if (isCheckBox) {
            checkbox.setImageResource(R.mipmap.check);
        } else {
            checkbox.setImageResource(R.mipmap.check_focus);
        }
        isCheckBox = !isCheckBox;
    }

    @OnClick(R.id.iv_password_hide)
    public void showPassword() {
        // When the password is shown it is masked again with the open-eye icon; when masked it is
        // revealed with the hide icon.
        if (isShowPassword) {
            ivPasswordHide.setImageResource(R.mipmap.icon_password_open);
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPasswordHide.setImageResource(R.mipmap.icon_password_hide);
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        isShowPassword = !isShowPassword;
    }

    @OnClick(R.id.tv_agree)
    public void tv_agree() {
        // Opens the legal and privacy text in WebViewActivity; rulesType "7" and fromWhere tell
        // that screen what to load and who called it.
        startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("fromWhere", "LoginActivity")
                .putExtra("rulesType", "7"));
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on the login screen.
    }

    /**
     * Reuses one dialog. A touch outside does not close it, and the message goes into the title
     * rather than the body.
     */
    public void showLoginDialog(String message) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setTitle(message);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
    }

    public void dismissLoginDialog() {
        // A dismiss with no dialog created or showing does nothing, so both callbacks can call
        // this without checking first.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
