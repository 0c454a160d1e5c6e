/*
 * Runs the forgotten-password screen. One button asks the server to send a verification code to
 * the entered phone and starts a 60-second countdown on that button. The save button checks that
 * the two password entries match, then sends the new password, the code and the phone, and closes
 * the screen on a reply. Phone and password are AES128-encrypted; the code is sent as typed.
 */
package com.taltevex.ysg.user.ui;

import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.dialog.AreaDialogFragment;
import com.taltevex.ysg.user.util.AES128;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_newPassword)
    EditText edt_newPassword;
    private AreaDialogFragment mAreaDialogFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Resets the countdown to 60 before each request; the button stays disabled until the
     * countdown ends, so a second tap cannot start a parallel timer.
     */
    @OnClick(R.id.btn_code)
    void btn_code() {
        second = 60;
        getCode();
    }

    @OnClick(R.id.btn_save)
    void btn_save() {
        forget();
    }

    private Handler mHandler = new Handler();
    /**
     * Seconds left, shared by btn_code and the runnable.
     */
    int second = 60;
    /**
     * Ticks once a second. It decrements; while non-zero it reposts itself and shows the remaining
     * seconds with a retry hint, and at zero it restores the send-code label and re-enables the
     * button. From 60, the first tick shows 59 after one second, and the button returns after 60
     * ticks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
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
    String ids;

    /**
     * The countdown starts before the request, so it runs even when the request fails or
     * encryption throws; errors only raise a toast, and a reply is ignored.
     */
    private void getCode() {
        btn_code.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            RestProxy.getInstance().getCode(AES128.encryptStringAES(edt_phone.getText().toString(), "AES_KEY_16_BYTES"),  new Observer<BaseResponse>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.onError(ForgetActivity.this, e);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseResponse response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops with a mismatch toast when the two password fields differ; otherwise the arguments go
     * as encrypted password, plain code, encrypted phone.
     */
    private void forget() {
        if (!edt_password.getText().toString().equals(edt_newPassword.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            RestProxy.getInstance().forget(AES128.encryptStringAES(edt_password.getText().toString(), "AES_KEY_16_BYTES"), edt_code.getText().toString(), AES128.encryptStringAES(edt_phone.getText().toString(), "AES_KEY_16_BYTES"), new Observer<BaseResponse>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.onError(ForgetActivity.this, e);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseResponse response) {
                    // Any reply reaching onNext closes the screen; the response body is not
                    // inspected.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
