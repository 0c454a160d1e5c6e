/*
 * Runs a registration form: the user asks for an SMS code, then fills in name, ID card, password
 * twice, code, area and address, and submits. btn_code checks the phone and calls getCode, which
 * disables the send button and starts a 60-second countdown, run by runnable on mHandler, while
 * the request goes out. btn_save calls register, which checks the agreement box and fields in a
 * fixed order and then sends the form, encrypting phone and password, and closes the screen on
 * success. The area dialog hands its picks to applyArea, which fills provinceId, cityId and
 * regionId for register to read. onDestroy cancels any pending countdown tick.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.WebViewActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;

import org.jetbrains.annotations.NotNull;

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    public EditText edt_name;


    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.edt_id_card)
    public EditText edt_id_card;
    @BindView(R.id.edt_password)
    public EditText edt_password;


    @BindView(R.id.edt_newPassword)
    public EditText edt_newPassword;
    @BindView(R.id.btn_code)
    public TextView btn_code;


    @BindView(R.id.edt_code)
    public EditText edt_code;



    @BindView(R.id.cb_agree)
    public CheckBox cb_agree;


    @BindView(R.id.edt_area)
    public TextView edt_area;

    @BindView(R.id.edt_area_detail)
    public EditText edt_area_detail;

    /**
     * Created on the first tap of the area field and reused afterwards, so the listener attached
     * at creation keeps feeding applyArea.
     */
    private AreaDialogFragment mAreaDialogFragment;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity. It runs the countdown ticks and lets onDestroy cancel them.
     */
    private Handler mHandler = new Handler();
    /**
     * The whole comma-separated id string from the area dialog, kept as received.
     */
    public String ids;
    // The picked area's ids, sent on register; empty while no area is picked.
    public String provinceId = "", cityId = "", regionId = "";
    /**
     * Seconds left on the code countdown. btn_code resets it to 60 before each request, and each
     * tick decrements it once.
     */
    public int second = 60;

    // Countdown for the "send code" button, ticking once per second
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The predecrement makes the 60th tick, about 60 s after the click, the one that
            // reaches 0. Ticks 1 to 59 show 59 down to 1 and repost themselves; the 60th restores
            // the label and re-enables the button without reposting.
            if (--second == 0) {
                btn_code.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
                btn_code.setEnabled(true);
            } else {
                mHandler.postDelayed(runnable, 1000);
                btn_code.setEnabled(false);
                btn_code.setText(second + "\u79d2\u540e\u91cd\u8bd5");
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
    }



    @Override
    public void initViews() {
        tvTitle.setText("\u6ce8\u518c");
    }

    /**
     * ids must hold at least three comma-separated parts in province, city, region order; "a,b,c"
     * gives provinceId a, cityId b and regionId c. Extra parts are ignored, and fewer parts make
     * the indexing throw ArrayIndexOutOfBoundsException.
     */
    private void applyArea(String ids, String area) {
        this.ids = ids;
        provinceId = ids.split(",")[0];
        cityId = ids.split(",")[1];
        regionId = ids.split(",")[2];
        edt_area.setText(area);
    }

    /**
     * Checks run in this order: empty input, then a trimmed length of exactly 11, then
     * StringUtils.isMobile. A code is requested only when all three pass; each failure shows a
     * toast and returns.
     */
    @OnClick(R.id.btn_code)
    public void btn_code() {
        // A finished countdown leaves second at 0. Without this reset the next tick would go to -1
        // and never meet the stop condition.
        second = 60;
        if (TextUtils.isEmpty(edt_phone.getText().toString())) {
            ToastUtils.showTopToast(mContext, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        } else if (edt_phone.getText().toString().trim().length() == 11) {
            boolean rightPhone = StringUtils.isMobile(edt_phone.getText().toString().trim());
            if (!rightPhone) {
                ToastUtils.showTopToast(mContext, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                return;
            } else {
                getCode();
            }
        } else {
            ToastUtils.showTopToast(mContext, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
    }

    @OnClick(R.id.btn_save)
    public void btn_save() {
        register();
    }

    /**
     * Requests an SMS verification code for the entered phone number.
     */
    private void getCode() {

        // The countdown starts before the request and does not depend on it, so the button stays
        // disabled for the full 60 s even when onError fires.
        btn_code.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);

        try {
            // The untrimmed phone text is encrypted and sent; the success result is ignored.
            ApiClient.getInstance().sendSms(CryptoUtil.encrypt(edt_phone.getText().toString(), "YOUR_AES_KEY_16B"), new HttpCallback<String>() {
                @Override
                public void onSuccess(String loginModel) {
                }

                @Override
                public void onError(@NotNull Throwable t) {
                    ToastUtils.handleError(mContext, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_agree)
    public void tv_agree() {
        startActivity(new Intent(mContext, WebViewActivity.class).putExtra("fromWhere", "LoginActivity").putExtra("rulesType", "7"));
    }

    private void register() {
        // The agreement box is checked first, so while it is unticked no field errors are shown.
        if (!cb_agree.isChecked()) {
            ToastUtils.showToast(mContext, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6cd5\u5f8b\u58f0\u660e\u53ca\u9690\u79c1\u6743\u653f\u7b56");
            return;
        }
        // Only the code and the two password fields are validated, and the code only for
        // emptiness. An unpicked area sends its ids as empty strings.
        if (TextUtils.isEmpty(edt_code.getText().toString())) {
            ToastUtils.showTopToast(mContext, "\u9a8c\u8bc1\u7801\u4e3a\u7a7a");
            return;
        } else if (StringUtils.isEmpty(edt_password.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "\u767b\u5f55\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        } else if (!StringUtils.isValidPassword(edt_password.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "\u767b\u5f55\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u4ee5\u53ca\u7279\u6b8a\u5b57\u7b26\uff0c\u957f\u5ea6\u81f3\u5c11\u4e3a8\u4f4d");
            return;
        } else if (StringUtils.isEmpty(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showTopToast(mContext, "\u9a8c\u8bc1\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        } else if (!StringUtils.isValidPassword(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "\u9a8c\u8bc1\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u4ee5\u53ca\u7279\u6b8a\u5b57\u7b26\uff0c\u957f\u5ea6\u81f3\u5c11\u4e3a8\u4f4d");
            return;
        } else if (!edt_password.getText().toString().equals(edt_newPassword.getText().toString())) {
            ToastUtils.showTopToast(mContext, "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return;
        }
        try {
            // Shown before the request and dismissed in onSuccess or in onError.
            showLoadingDialog(mContext);
            // Password and phone are encrypted. Name, ID card, code and area detail are sent as
            // typed, and the picked area's province, city and region ids (empty if none picked).
            ApiClient.getInstance().registerPatient(edt_name.getText().toString(), edt_id_card.getText().toString(), CryptoUtil.encrypt(edt_password.getText().toString(), "YOUR_AES_KEY_16B"), edt_code.getText().toString(),
                    CryptoUtil.encrypt(edt_phone.getText().toString(), "YOUR_AES_KEY_16B"), provinceId, cityId, regionId, edt_area_detail.getText().toString(), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String a) {
                            dismissLoadingDialog();
                            ToastUtils.showTopToast(mContext, "\u6ce8\u518c\u6210\u529f");
                            // The screen closes only after a successful register; on error the
                            // form stays filled in.
                            finish();
                        }

                        @Override
                        public void onError(@NotNull Throwable t) {
                            ToastUtils.handleError(mContext, t);
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show AreaDialog
     */
    private void showAreaDialog() {
        // The first call builds the dialog, shows it and attaches the listener. Later calls reuse
        // that instance and show it again only while it is neither added nor showing, so repeated
        // taps don't stack a second copy.
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            mAreaDialogFragment.setmListener((ids, area) -> {
                applyArea(ids, area);
            });
        } else if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
        }
    }

    /**
     * After each edit, shows a toast while the trimmed text fails StringUtils.isValidPassword, so
     * it fires on every keystroke until the password becomes valid.
     */
    public class PasswordWatcher implements TextWatcher {
        public EditText editText;

        public PasswordWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!StringUtils.isValidPassword(editable.toString().trim())) {
                ToastUtils.showToast(mContext, "\u5bc6\u7801\u81f3\u5c11\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u4ee5\u53ca\u7279\u6b8a\u5b57\u7b26\uff0c\u957f\u5ea6\u81f3\u5c11\u4e3a8\u4f4d");
            }
        }
    }

    @OnClick(R.id.edt_area)
    public void edt_area() {
        showAreaDialog();
    }


    @Override
    protected void onDestroy() {
        // Removes any pending tick so runnable can't touch btn_code after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
