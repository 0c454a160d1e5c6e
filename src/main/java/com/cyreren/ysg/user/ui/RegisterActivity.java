/*
 * Collects registration details, requests a verification code and submits the registration through
 * RestProxy. Tapping the code button resets a 60-second counter and disables the button, and a
 * Handler countdown enables it again. The phone number is then AES-encrypted with AES_KEY and sent
 * to getCode. The area field opens a dialog whose confirmed id string is split into province, city
 * and region ids for register. register checks that the two passwords match and that the code is
 * non-empty, sends the form, and finishes on a response.
 */
package com.cyreren.ysg.user.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import util.AES128;

public class RegisterActivity extends BaseActivity {

    /**
     * The same key encrypts the phone number for getCode and the password and phone number for
     * register.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id_card)
    EditText edt_id_card;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_area)
    TextView edt_area;
    @BindView(R.id.edt_area_detail)
    EditText edt_area_detail;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_newPassword)
    EditText edt_newPassword;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.btn_code)
    TextView btn_code;


    String ids;
    /** The province, city and region ids split from ids; empty until a choice is confirmed. */
    String provinceId = "", cityId = "", regionId = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_code)
    void btn_code() {
        // Reset before getCode posts the first tick, so each tap starts a full 60-second
        // countdown.
        second = 60;
        getCode();
    }

    /**
     * Seconds left before the code button is enabled again; the runnable takes one off on each
     * tick.
     */
    int second=60;

    private Handler mHandler=new Handler();
    // Counts down the resend delay once per second, then re-enables the button
    private Runnable runnable=new Runnable() {

        @Override
        public void run() {
            // Trace: starting at 60, the first tick one second after the tap gives 59 and shows
            // the remaining seconds. Each nonzero value reposts the next tick one second later.
            // The tick that reaches 0 restores the send label and enables the button again, so the
            // countdown lasts about 60 seconds.
            second--;
            if (second!=0){
                mHandler.postDelayed(runnable, 1000);
                btn_code.setEnabled(false);
                btn_code.setText(second+"秒后重试");
            }else{
                btn_code.setText("发送验证码");
                btn_code.setEnabled(true);
            }
        }
    };

    @OnClick(R.id.edt_area)
    void edt_area() {
        showAreaDialog();
    }

    @OnClick(R.id.btn_save)
    void btn_save() {
        register();
    }


    private void getCode() {
        // The countdown starts before the request is built, so it runs even if encryption throws
        // and no request is sent.
        btn_code.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            // Only errors reach the user, as a toast; a successful response is not acted on here.
            RestProxy.getInstance().getCode(AES128.encryptStringAES(edt_phone.getText().toString(), AES_KEY), new Observer<BaseResponse>(){


                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.onError(RegisterActivity.this, e);
                }

                @Override
                public void onNext(BaseResponse clinic_response) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void register() {
        // Validation stops at the first failure with a toast and sends nothing; name, id card,
        // phone number and address are not checked here.
        if (!edt_password.getText().toString().equals(edt_newPassword.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edt_code.getText().toString())) {
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Password and phone are sent encrypted. Name, id card, code and detail address are
            // sent as typed, and the chosen province, city and region ids are passed positionally
            // before the address (empty strings when no area was chosen).
            RestProxy.getInstance().register(edt_name.getText().toString(), edt_id_card.getText().toString(), AES128.encryptStringAES(edt_password.getText().toString(), AES_KEY),
                    edt_code.getText().toString(), AES128.encryptStringAES(edt_phone.getText().toString(), AES_KEY), provinceId, cityId, regionId, edt_area_detail.getText().toString(),
                    new Observer<BaseResponse>(){

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.onError(RegisterActivity.this, e);
                        }

                        @Override
                        public void onNext(BaseResponse clinic_response) {
                            // Any response delivered to onNext closes the screen; failures arrive
                            // in onError and leave it open for another try.
                            finish();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } catch (Exception e) {
            // An exception here, such as from encryption, is only logged, so the user sees no
            // message and no request is made.
            e.printStackTrace();
        }
    }


    private AreaDialogFragment mAreaDialogFragment;


    private void showAreaDialog() {
        // The fragment is created once and reused; its confirm listener is attached only at
        // creation and stays in effect for later showings.
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnItemClickListener() {
                @Override
                public void onConfirm(String id, String name) {
                    // id must hold at least three comma-separated parts. For example
                    // "11,1101,110101" gives provinceId 11, cityId 1101 and regionId 110101, and
                    // name is shown in the area field.
                    ids=id;
                    provinceId=id.split(",")[0];
                    cityId=id.split(",")[1];
                    regionId=id.split(",")[2];
                    edt_area.setText(name);
                }
            });
        } else if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
            // The fragment is shown again only when it is neither added nor showing, which avoids
            // adding the same fragment twice.
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
        }
    }


    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the countdown from touching btn_code after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
