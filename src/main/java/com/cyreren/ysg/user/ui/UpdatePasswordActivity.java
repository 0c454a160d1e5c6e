/*
 * Lets the user change their password. Tapping save validates three text fields, encrypts the old
 * and new passwords with AES128, and sends them through RestProxy. A success response shows a
 * toast and closes the screen, while a failed request is reported through ToastUtil.onError.
 */
package com.cyreren.ysg.user.ui;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import util.AES128;
import util.UtilString;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_newPassword)
    EditText edt_newPassword;
    @BindView(R.id.edt_newPassword2)
    EditText edt_newPassword2;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_update_password;
    }

    @OnClick(R.id.btn_save)
    void btn_save() {
        updatePassword();
    }

    /**
     * Checks run in order and stop at the first failure: old password empty, new password empty,
     * then the two new entries differ. Emptiness is tested on trimmed text, so input made only of
     * spaces counts as empty.
     */
    private void updatePassword() {
        String oldPassword = edt_password.getText().toString().trim();
        String newPassword = edt_newPassword.getText().toString().trim();
        String newPassword2 = edt_newPassword2.getText().toString().trim();
        if (UtilString.isEmpty(oldPassword)) {
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (UtilString.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // This comparison, and the values sent below, use the raw untrimmed text, so "abc " and
        // "abc" count as different here.
        if (!edt_newPassword.getText().toString().equals(edt_newPassword2.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exceptions thrown while encrypting or starting the request are only printed, so the user
        // sees no message for them.
        try {
            // Both passwords are encrypted with the same key; the confirmation field is not sent.
            RestProxy.getInstance().updatePassword(AES128.encryptStringAES(edt_password.getText().toString(), "YOUR_AES_KEY_HERE")
                    , AES128.encryptStringAES(edt_newPassword.getText().toString(), "YOUR_AES_KEY_HERE")
                    , new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            Toast.makeText(UpdatePasswordActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                            // Closes the screen on any onNext; the response body is not inspected.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.onError(UpdatePasswordActivity.this, e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
