/*
 * Shows a centered payment prompt with confirm and cancel buttons and passes the chosen button to
 * a PayTipListener that the caller sets with setmListener. onCreateDialog builds the dialog and
 * turns off canceling by back key or outside touch, onCreateView wires the two buttons, and
 * onActivityCreated then strips the title and makes the window transparent and full width. Either
 * button calls the listener first and then dismisses, so with no listener set a tap does nothing
 * and the dialog stays up.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

import java.util.Objects;

/**
 * function: 支付提示框
 */
public class PayTipDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private PayTipListener mListener;

    /**
     * Returning true consumes the back key event so the dialog's own back handling never sees it;
     * only events with a repeat count of zero are consumed, so repeats from a held key fall
     * through as unhandled.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键，弹窗不会被关闭
            return event.getRepeatCount() == 0;
        }
        // 不拦截其它按键事件
        return false;
    };

    public interface PayTipListener{
        void onConfirm();
        void onCancel();
    }

    private void onCancelClick(View v){
        if (mListener != null){
            mListener.onCancel();
            dismiss();
        }
    }

    private void onConfirmClick(View v){
        if (mListener != null){
            mListener.onConfirm();
            dismiss();
        }
    }

    public static PayTipDialog newInstance() {
        Bundle args = new Bundle();
        PayTipDialog dialog = new PayTipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public PayTipListener getmListener() {
        return mListener;
    }

    /**
     * mDialog is only assigned once onCreateDialog runs, so before that this reports false.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Window features can only be requested before content is set on the window, which is why the
     * title request comes ahead of the superclass call and the background and size are applied
     * after it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 去掉标题栏
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background drops the default dialog frame, leaving only the inflated
        // layout visible.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog宽度为屏幕的宽度
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Canceling is already off, and the key listener goes further by swallowing the back press
        // itself.
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_pay_tip, container);
        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this::onCancelClick);
        tv_confirm.setOnClickListener(this::onConfirmClick);
        return v;
    }

    public void setmListener(PayTipListener mListener) {
        this.mListener = mListener;
    }
}
