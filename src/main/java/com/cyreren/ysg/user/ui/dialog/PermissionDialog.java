/*
 * Shows a centered consent prompt whose confirm button only proceeds when the agreement checkbox
 * is ticked, plus a link that opens a page in WebViewActivity. onCreateView wires the checkbox,
 * confirm, cancel and link views, and the result goes to the PermissionListener set through
 * setmListener. Confirm and cancel call the listener and then dismiss; if no listener is set the
 * dialog stays open. Canceling by back key or outside touch is turned off in onCreateDialog, and
 * onActivityCreated removes the title and makes the window transparent and full width.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.utils.ToastUtils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.cyreren.ysg.user.ui.WebViewActivity;

import java.util.Objects;

/**
 * function: 应用权限提示框
 */
public class PermissionDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private PermissionListener mListener;

    public interface PermissionListener{
        void onConfirm();
        void onCancel();
    }


    private void onCancelClick(View v){
        if (mListener != null){
            mListener.onCancel();
            dismiss();
        }
    }

    /**
     * The checkbox is read at tap time, so an unticked box shows a toast asking the user to read
     * and accept the legal statement and privacy policy, and neither the listener nor dismiss is
     * reached.
     */
    private void onConfirmClick(CheckBox cbAgree, View v){
        if (!cbAgree.isChecked()) {
            ToastUtils.showToast(mContext, "请先阅读并同意法律声明及隐私权政策");
            return;
        }
        if (mListener != null){
            mListener.onConfirm();
            dismiss();
        }
    }

    /**
     * The dialog is not dismissed, so it is still showing when the user comes back from the opened
     * page.
     */
    private void onPermissionClick(View v){
        startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("fromWhere", "PermissionDialog")
                .putExtra("rulesType", "7"));
    }

    public static PermissionDialog newInstance() {
        Bundle args = new Bundle();
        PermissionDialog dialog = new PermissionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public PermissionListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The no-title feature is requested before the superclass call because window features must be
     * set before content is added to the window.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 去掉标题栏
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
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
        // Canceling is turned off so the dialog only closes through the confirm or cancel buttons.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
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
        View v = inflater.inflate(R.layout.dialog_permission, container);
        CheckBox cbAgree = (CheckBox) v.findViewById(R.id.cb_agree);
        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_permission = (TextView) v.findViewById(R.id.tv_permission);
        tv_cancel.setOnClickListener(this::onCancelClick);
        // A lambda is used here rather than a method reference so that the checkbox found above
        // can be handed to onConfirmClick.
        tv_confirm.setOnClickListener(v1 -> onConfirmClick(cbAgree,v1));
        tv_permission.setOnClickListener(this::onPermissionClick);
        return v;
    }

    public void setmListener(PermissionListener mListener) {
        this.mListener = mListener;
    }
}
