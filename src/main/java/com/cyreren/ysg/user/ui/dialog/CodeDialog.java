/*
 * Shows a dialog that asks for an SMS verification code, with the message text supplied by the
 * caller through setText before the dialog is shown. onCreateView copies that text into tv_message
 * through setInfo and wires the cancel, confirm and send-code buttons. A send click encrypts the
 * text shown in tv_message, asks ApiClient to send the SMS and, once that succeeds, runs a
 * 60-second countdown on mHandler that keeps the send button disabled. Confirm passes the typed
 * code to the listener and cancel reports to it, and both close the dialog only when a listener is
 * set.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import tools.android.common.util.CryptoUtil;
import lib.core.util.common.StringUtils;

/**
 * 提示框
 */

public class CodeDialog extends BaseDialogFragment {
    private CodeListener mListener;
    private Dialog mDialog;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private TextView btn_code;
    private EditText edt_code;
    /**
     * Holds the text given through setText; setInfo copies it into tv_message when the view is
     * built.
     */
    public String message;
    private TextView tv_message;
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; each send click sets it back to 60.
     */
    private int second = 60;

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
            // Empty input keeps the dialog open and shows a toast; non-empty input goes to the
            // listener and closes the dialog.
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
        // Reset before the request, so a new countdown always starts from the full 60 seconds.
        second = 60;
        getCode();
    }

    private void getCode() {
        try {
            // The number sent is read back from tv_message, so it is whatever message text was
            // given through setText, encrypted with CryptoUtil.
            String phoneno = tv_message.getText().toString();
            ApiClient.getInstance().sendSms(CryptoUtil.encrypt(phoneno, "REPLACE_WITH_KEY"), new HttpCallback<String>() { // 获取验证码
                @Override
                public void onSuccess(String response) {
                    // The button is disabled only once the server accepts the request; a failure
                    // shows an error and leaves it enabled.
                    btn_code.setEnabled(false);
                    // Clearing pending runs keeps a single countdown chain, so second drops by
                    // exactly one each second.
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
            // The first tick, one second after success, shows "59秒后重试"; the tick at 60 seconds
            // brings second to 0, restores "发送验证码" and enables the button.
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
     * 初始化提示框
     *
     * @return
     */
    public static CodeDialog newInstance() {
        // No values are stored in the arguments; the content comes through setText instead.
        Bundle args = new Bundle();
        CodeDialog dialog = new CodeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 设置提示框信息
     */
    public void setInfo() {
        // Needs tv_message, which exists only after onCreateView; it is called from there.
        tv_message.setText(message);
    }

    /**
     * 设置dialog里面内容
     *
     * @param message
     */
    public void setText(String message) {
        // Only stores the value, so call it before the dialog is shown, or call setInfo afterwards
        // to refresh the view.
        this.message = message;
    }

    public CodeListener getmListener() {
        return mListener;
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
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
        // Requested before super.onActivityCreated sets the view as the dialog content, because
        // window features cannot be requested after that.
        getDialog().getWindow().requestFeature(1);
        super.onActivityCreated(savedInstanceState);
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
        final View view = inflater.inflate(R.layout.dialog_code, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        btn_code = view.findViewById(R.id.btn_code);
        edt_code = view.findViewById(R.id.edt_code);
        btn_cancel.setOnClickListener((View clickedView) -> onCancelClicked(clickedView));
        btn_confirm.setOnClickListener((View clickedView) -> onConfirmClicked(clickedView));
        btn_code.setOnClickListener((View clickedView) -> onGetCodeClicked(clickedView));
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
        setCancelable(false);
        // setCancelable(false) together with this leaves cancel and confirm as the only ways to
        // close the dialog.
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
    public void setmListener(CodeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 异步回调对象
     */
    public interface CodeListener {
        void onCancel();

        void onCodeConfirmed(String code);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so runnable never touches btn_code after the view is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
