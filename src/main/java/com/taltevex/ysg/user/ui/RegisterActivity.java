/*
 * Registration screen: the user enters name, phone, ID card, password twice, verification code and
 * an area, and the activity submits them through RestProxy. Tapping the code button disables it,
 * starts a one-second countdown on mHandler and requests a code for the AES128-encrypted phone
 * number. The shared second counter drives the button label until the button is enabled again.
 * Saving checks the passwords and the code locally, then submits with phone and password encrypted
 * and the three area ids from AreaDialogFragment, and closes the screen when a response arrives.
 */
package com.taltevex.ysg.user.ui;

import android.os.Handler;
import android.text.TextUtils;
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

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_id_card)
    EditText edt_id_card;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_newPassword)
    EditText edt_newPassword;
    @BindView(R.id.btn_code)
    TextView btn_code; //获取验证码
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_area)
    TextView edt_area;
    String ids;
    /**
     * provinceId, cityId and regionId stay empty strings until an area is confirmed, and are
     * submitted empty in that case.
     */
    String provinceId = "", cityId = "", regionId = "";
    @BindView(R.id.edt_area_detail)
    EditText edt_area_detail;
    private AreaDialogFragment mAreaDialogFragment;
    @OnClick(R.id.btn_code)
    void btn_code(){
        // The counter is reset before the countdown starts; the button stays disabled while
        // counting, so a running countdown cannot be restarted from here.
        second = 60;
       getCode();
    }
    @OnClick(R.id.edt_area)
    void edt_area(){
        showAreaDialog();
    }
    @OnClick(R.id.btn_save)
    void btn_save(){
        register();
    }

    private Handler mHandler = new Handler();
    int second = 60;
    // 验证码按钮倒计时，每秒执行一次
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Each tick decrements first: from 60, the first tick shows 59秒后重试, and the 60th tick
            // reaches 0, restores the label and enables the button without rescheduling.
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
        // Drops any pending tick so the runnable does not touch btn_code after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    private void getCode() {

        // The button is disabled and the countdown scheduled before the request, so the countdown
        // runs even if the request fails or encryption throws.
        btn_code.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            RestProxy.getInstance().getCode(AES128.encryptStringAES(edt_phone.getText().toString(), "AES_KEY_16_BYTES"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.onError(RegisterActivity.this,e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void register() {
        // A password mismatch is checked before an empty code; no other field is validated here.
        if (!edt_password.getText().toString().equals(edt_newPassword.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(edt_code.getText().toString())) {
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Only the password and phone are encrypted; name, ID card, code and address detail
            // are sent as typed.
            String pass = AES128.encryptStringAES(edt_password.getText().toString(), "AES_KEY_16_BYTES");

            RestProxy.getInstance().register(edt_name.getText().toString(), edt_id_card.getText().toString(), pass, edt_code.getText().toString(), AES128.encryptStringAES(edt_phone.getText().toString(), "AES_KEY_16_BYTES"), provinceId, cityId, regionId, edt_area_detail.getText().toString(), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    // Any response that reaches onNext closes the screen; its content is not
                    // inspected.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.onError(RegisterActivity.this,e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void showAreaDialog() {
        // The dialog and its listener are created once; later taps re-show it only when it is
        // neither added nor showing, so repeated taps do not stack dialogs.
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnItemClickListener() {
                @Override
                public void onConfirm(String id, String msg) {
                    ids = id;
                    // The id needs at least three comma-separated parts in province, city, region
                    // order: a,b,c gives provinceId a, cityId b, regionId c, while fewer parts
                    // throw ArrayIndexOutOfBoundsException.
                    provinceId = id.split(",")[0];
                    cityId = id.split(",")[1];
                    regionId = id.split(",")[2];
                    edt_area.setText(msg);
                }
            });
        } else if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
        }
    }
}
