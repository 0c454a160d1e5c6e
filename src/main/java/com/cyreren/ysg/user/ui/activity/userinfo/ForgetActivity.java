/*
 * Resets a password using a phone number and an SMS code. btn_code starts a 60-second countdown on
 * the button through a Handler-posted Runnable and requests an SMS for the encrypted phone.
 * btn_save validates both password fields and checks they match, then calls registerByPhone with
 * the encrypted password, the code and the encrypted phone, and finishes the activity on success.
 * The countdown state lives in the field second, which each code tap resets to 60, and onDestroy
 * removes the pending tick.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClient;
import app.utils.ToastUtils;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class ForgetActivity extends BaseActivity{

    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.edt_password)
    public EditText edt_password;
    @BindView(R.id.btn_code)
    public TextView btn_code;
    @BindView(R.id.edt_code)
    public EditText edt_code;
    @BindView(R.id.edt_newPassword)
    public EditText edt_newPassword;
    private AreaDialogFragment mAreaDialogFragment;
    public String ids;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tvTitle.setText("忘记密码");
    }
    /**
     * After each edit it shows the rule toast when the trimmed text fails isValidPassword; it
     * never blocks or changes the input.
     */
    public class PasswordWatcher implements TextWatcher {

        public EditText editText;
        public double ratio;
        public double scale;


        public PasswordWatcher(EditText editText) {
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isValidPassword(editable.toString().trim())) {
                ToastUtils.showToast(mContext, "密码至少包含字母、数字以及特殊字符，长度至少为8位");
                return;
            }
        }
    }

    /**
     * Seconds left before the code button is re-enabled; decremented once per tick by runnable.
     */
    public int second = 60;

    @OnClick(R.id.btn_save)
    public void btn_save() {
        forget();
    }

    /**
     * Checks run in order: password empty, password invalid, confirmation empty, confirmation
     * invalid, mismatch. Validity is tested on trimmed text but equality on raw text, so
     * "abc123!@" and "abc123!@ " both pass the checks yet are reported as different. Phone and
     * code are passed as entered.
     */
    private void forget() {

        if (StringUtils.isEmpty(edt_password.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "密码不能为空");
            return;
        }
        if (!StringUtils.isValidPassword(edt_password.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "登录密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        if (StringUtils.isEmpty(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "验证密码不能为空");
            return;
        }
        if (!StringUtils.isValidPassword(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "验证密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }
        if (!edt_password.getText().toString().equals(edt_newPassword.getText().toString())) {
            ToastUtils.showTopToast(mContext, "两次输入密码不一致");
            return;
        }

        try {
            // An exception from encrypt is only logged, and no request is sent.
            ApiClient.getInstance().registerByPhone(CryptoUtil.encrypt(edt_password.getText().toString(), "REPLACE_WITH_KEY"), edt_code.getText().toString(), CryptoUtil.encrypt(edt_phone.getText().toString(), "REPLACE_WITH_KEY"), new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    finish();
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    ToastUtils.handleError(mContext,e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_code)
    public void btn_code() {
        second = 60;
        getCode();
    }

    private void getCode() {
        // The button is disabled before the request, and the first tick comes one second later.
        // The countdown runs even if sending fails. Because the button stays disabled, a new tap
        // cannot start a second chain of ticks.
        btn_code.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            ApiClient.getInstance().sendSms(CryptoUtil.encrypt(edt_phone.getText().toString(), "REPLACE_WITH_KEY"), new HttpCallback<String>() {
                @Override
                public void onSuccess(String responses) {
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    ToastUtils.handleError(mContext,e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during activity construction on the main thread, so the posted ticks run there and
     * may update the button.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {

        /**
         * 重写接口中的run方法
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void run() {
            // Example: the first tick turns 60 into 59 and shows "59秒后重试". The tick that reaches 0
            // restores the label and enables the button without posting again, about 60 seconds
            // after the tap.
            second--;
            if (second != 0) {
                mHandler.postDelayed(runnable, 1000);
                btn_code.setEnabled(false);
                btn_code.setText(second + "秒后重试");
            } else {
                btn_code.setText("发送验证码");
                btn_code.setEnabled(true);
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Removes the pending tick so it cannot touch btn_code after the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
