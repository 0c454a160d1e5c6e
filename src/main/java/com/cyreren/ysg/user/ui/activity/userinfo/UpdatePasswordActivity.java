/*
 * Lets the user change their password. btn_save runs updatePassword, which checks the three fields
 * in a fixed order and stops at the first failure with a toast. It then encrypts the old and new
 * passwords with CryptoUtil and sends them through changePassword. A loading dialog spans the
 * request. Success shows a toast, opens MainActivity and closes this screen; failure shows the
 * error. PasswordWatcher is a text listener that repeats the password rule check after each edit.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.MainActivity;

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class UpdatePasswordActivity extends BaseActivity {


    @BindView(R.id.edt_password)
    public EditText edt_password;
    @BindView(R.id.edt_newPassword)
    public EditText edt_newPassword;
    @BindView(R.id.edt_newPassword2)
    public EditText edt_newPassword2;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @Override
    public void initViews() {

        // Title text meaning "change password".
        tvTitle.setText("修改密码");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initData() {

    }

    /**
     * Only the save button is bound for clicks; it runs the whole validate-and-submit flow.
     */
    @OnClick({R.id.btn_save})
    public void btn_save() {
        updatePassword();
    }

    /**
     * 修改密码
     */

    private void updatePassword() {

        // The trimmed copies are used only for the emptiness checks on old and new; later checks
        // and the request read the fields again.
        String password, newPassword, newPassword2;

        password = edt_password.getText().toString().trim();
        newPassword = edt_newPassword.getText().toString().trim();
        newPassword2 = edt_newPassword2.getText().toString().trim();

        if (StringUtils.isEmpty(password)) {
            ToastUtils.showTopToast(mContext, "旧密码不能为空");
            return;
        }

        if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.showTopToast(mContext, "新密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(edt_newPassword2.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "验证新密码不能为空");
            return;
        }

        // The strength rule is StringUtils.isValidPassword; the toast text states it as letters,
        // digits and special characters with at least 8 characters.
        if (!StringUtils.isValidPassword(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        if (!StringUtils.isValidPassword(edt_newPassword2.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "验证新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        // Compares the untrimmed text, unlike the checks above. For example "abc123!@ " and
        // "abc123!@" both pass the trimmed checks but fail here.
        if (!edt_newPassword.getText().toString().equals(edt_newPassword2.getText().toString()))
        {
            ToastUtils.showTopToast(mContext, "两次输入密码不一致");
            return;
        }



        try {
            // Shown before the call and dismissed in both callbacks.
            showLoadingDialog(mContext);
            // The untrimmed field text is what gets encrypted and sent, so leading or trailing
            // spaces become part of the password.
            ApiClient.getInstance().changePassword(
                    CryptoUtil.encrypt(edt_password.getText().toString(), "<ENCRYPTION_KEY>"),
                    CryptoUtil.encrypt(edt_newPassword.getText().toString(), "<ENCRYPTION_KEY>"),
                    new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissLoadingDialog();
                            ToastUtils.showTopToast(mContext, "操作成功");
                            // After a successful change the user is sent to the main screen, and
                            // finish removes this screen from the back stack.
                            startActivity(MainActivity.class);
                            finish();

                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            dismissLoadingDialog();
                            ToastUtils.handleError(mContext, e);
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while encrypting or starting the request is only printed.
            e.printStackTrace();
        }

    }


    /**
     * Validates a password field as it changes; only afterTextChanged does anything.
     */
    public class PasswordWatcher implements TextWatcher {
        public EditText editText;
        public double spareValue;
        public double spareCount;

        public PasswordWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires after every edit whose trimmed text fails the rule, so a short password shows
            // the toast on each keystroke until it becomes valid.
            if (!StringUtils.isValidPassword(editable.toString().trim())) {
                ToastUtils.showToast(mContext, "密码至少包含字母、数字以及特殊字符，长度至少为8位");

            }
        }

    }
}
