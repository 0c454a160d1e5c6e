/*
 * Shows a centred prompt with a message and two buttons, using the dialog_finish layout. The texts
 * are set by setText before the view is created and applied once by setInfo. Each button calls the
 * matching listener method and then dismisses, and does nothing if no listener is set.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

import java.util.Objects;

public class ChooseDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private TextView btn_confirm, btn_cancel, tv_message;

    /**
     * These must be set through setText before the view is created, since setInfo reads them only
     * then.
     */
    private String message, confirm, cancel;

    public static ChooseDialog newInstance() {

        Bundle args = new Bundle();

        ChooseDialog fragment = new ChooseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public ChooseDialog() {

    }

    /**
     * Without a listener the tap is ignored, and the dialog stays open because it cannot be
     * cancelled.
     */
    private void onCancelClick(View v) {
        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    private void onConfirmClick(View v) {
        if (mListener != null) {
            mListener.onConfirm();
            dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature is requested before super, since it cannot be added once the content
        // view is installed. The window is then given a transparent background and full width.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window win = mDialog.getWindow();
        if (null != win) {
            win.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_finish, container);

        btn_confirm = view.findViewById(R.id.close);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        // The view references have just been found, so the stored texts can now be applied.
        setInfo();
        btn_cancel.setOnClickListener(this::onCancelClick);
        btn_confirm.setOnClickListener(this::onConfirmClick);
        return view;
    }

    /**
     * This uses the views, so it only works after onCreateView has run.
     */
    public void setInfo() {
        tv_message.setText(message);
        btn_confirm.setText(confirm);
        btn_cancel.setText(cancel);
    }

    public void setText(String message, String confirm, String cancel) {
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    private OnChooseListener mListener;

    public interface OnChooseListener {
         void onConfirm();

         void onCancel();
    }

    public void setmListener(OnChooseListener mListener) {
        this.mListener = mListener;
    }

    public OnChooseListener getmListener() {
        return mListener;
    }
}
