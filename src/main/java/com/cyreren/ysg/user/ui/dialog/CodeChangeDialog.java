/*
 * Shows a verification-code dialog for a patient whose reserved phone number, passed in through
 * the arguments, is also the one the SMS code is sent to. newInstance stores patientId, id and the
 * phone in the arguments, and onCreateView reads them back before it wires the buttons and fills
 * the message text. The send button encrypts the phone, asks ApiClient to send the SMS and, once
 * that succeeds, starts a one-second countdown on mHandler that keeps the button disabled. Confirm
 * hands the typed code to the listener, cancel reports to it, and the change-phone button opens
 * ApplyPermissionDialog, which can lead on to ChangePhoneActivity.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;
import app.utils.ToastUtils;

import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.cyreren.ysg.user.ui.activity.userinfo.ChangePhoneActivity;

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;

public class CodeChangeDialog extends BaseDialogFragment {
    private ChangeCodeListener mListener;
    private Dialog mDialog;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private TextView btn_change_phone;
    private TextView btn_code;
    private EditText edt_code;
    private TextView tv_message;
    /**
     * Filled from the "phone" argument and used for three things: the message text, the SMS target
     * and the endPhoneNo extra.
     */
    private String mPhone;
    /**
     * Bound to the looper of the thread that creates the dialog, and the countdown runnable is
     * posted to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; each send click sets it back to 60 and runnable counts
     * it down.
     */
    public int second = 60;

    /**
     * 取消回调 关闭弹框
     *
     * @param view
     */
    private void onCancelClicked(View view) {
        // With no listener set, the click does nothing and the dialog stays open.
        if (mListener != null) {
            mListener.onCancel();
            this.dismiss();
        }
    }

    /**
     * 完成回调 关闭弹框
     *
     * @param view
     */
    private void onConfirmClicked(View view) {
        if (mListener != null) {
            // Only non-empty input reaches the listener and closes the dialog; empty input keeps
            // it open with a toast, and with no listener nothing happens.
            if (!StringUtils.isEmpty(edt_code.getText().toString())) {
                mListener.onCodeConfirmed(edt_code.getText().toString());
                this.dismiss();
            } else {
                ToastUtils.showTopToast(mContext, "请先输入验证码");
            }
        }
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    private void onGetCodeClicked(View view) {
        // Reset before the request, so a new countdown starts from 60 even if an earlier one was
        // only part way down.
        second = 60;
        getCode();
    }

    /**
     * 更换手机号
     *
     * @param view
     */
    private void onChangePhoneClicked(View view) {
        // The permission dialog opens as a child of this one, and this dialog stays open
        // underneath it.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("2", true);
        applyPermissionDialog.show(getChildFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Only confirm opens ChangePhoneActivity, carrying the ids from the arguments and
                // the reserved phone as endPhoneNo; cancel does nothing.
                Intent intent = new Intent(getActivity(), ChangePhoneActivity.class);
                intent.putExtra("patientId", patientId);
                intent.putExtra("id", id);
                Log.e("手机号-----", mPhone);
                intent.putExtra("endPhoneNo", mPhone);
                startActivity(intent);
            }
        });

    }

    private void getCode() {
        try {
            // The phone is encrypted with CryptoUtil before it is sent; any exception here is only
            // printed, so the button stays enabled and no countdown starts.
            String phoneno = mPhone;
            ApiClient.getInstance().sendSms(CryptoUtil.encrypt(phoneno, "REPLACE_WITH_KEY"), new HttpCallback<String>() { // 获取验证码
                @Override
                public void onSuccess(String response) {
                    // The countdown starts only after the server accepts the request, and the
                    // button is disabled at once so it cannot be tapped again before the first
                    // tick.
                    btn_code.setEnabled(false);
                    // Removing pending runs first keeps a single countdown chain; two chains would
                    // each decrement second and halve the wait.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleError(getActivity(), e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新发送验证码倒计时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run lowers second by one and reposts itself a second later until it reaches 0;
            // the first tick shows "59秒后重试", and the tick at 60 seconds restores "发送验证码" and
            // enables the button again.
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

    /**
     * patientId and id come from the arguments and are used only as extras for
     * ChangePhoneActivity.
     */
    private String patientId; //  病人id
    private String id;

    /**
     * 初始化提示框
     *
     * @return
     */
    public static CodeChangeDialog newInstance(String patientId, String id, String phone) {
        // The values are kept in the arguments so they survive the fragment being recreated;
        // onCreateView reads them back under the same keys.
        Bundle args = new Bundle();
        args.putString("patientId", patientId);
        args.putString("id", id);
        args.putString("phone", phone);
        CodeChangeDialog dialog = new CodeChangeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void setInfo() {
        // The text is built from mPhone, so this must run after onCreateView has read the
        // arguments.
        tv_message.setText("您在医院预留手机号为" + StringUtils.formatPhone(mPhone) + ",与您当前手机号不一致,系统将向您预留手机号发送验证码确认身份");
    }

    public ChangeCodeListener getmListener() {
        return mListener;
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        // mDialog is assigned in onCreateDialog, so this returns false until the dialog has been
        // created.
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化弹框样式
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super.onActivityCreated, which sets the fragment view as the dialog
        // content, because window features must be requested before any content is set.
        getDialog().getWindow().requestFeature(1);
        super.onActivityCreated(savedInstanceState);
        // A fully transparent window background lets the layout draw its own card, and the window
        // fills the width while its height wraps the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_change_code, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        btn_code = view.findViewById(R.id.btn_code);
        btn_change_phone = view.findViewById(R.id.btn_change_phone);
        edt_code = view.findViewById(R.id.edt_code);
        // The arguments must be read before setInfo below, which builds its text from mPhone.
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            id = getArguments().getString("id");
            mPhone = getArguments().getString("phone");
        }
        btn_cancel.setOnClickListener((View clickedView) -> onCancelClicked(clickedView));
        btn_confirm.setOnClickListener((View clickedView) -> onConfirmClicked(clickedView));
        btn_code.setOnClickListener((View clickedView) -> onGetCodeClicked(clickedView));
        btn_change_phone.setOnClickListener((View clickedView) -> onChangePhoneClicked(clickedView));
        setInfo();
        return view;
    }

    /**
     * 初始化dialog
     *
     * @param savedInstanceState
     * @return
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Neither the back key nor a touch outside closes the dialog, so only the cancel and
        // confirm paths dismiss it.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);//设置点击弹框外部不消失
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * 设置异步回调
     *
     * @param mListener
     */
    public void setmListener(ChangeCodeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 异步回调对象
     */
    public interface ChangeCodeListener {
        void onCancel();

        void onCodeConfirmed(String code);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops a running countdown so runnable never updates btn_code after the view is gone,
        // since the Handler outlives the view.
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
