/*
 * Shows a centered notice dialog with one of two fixed messages, chosen by a "fromWhere" argument,
 * and reports a confirm tap to an OnGuideListener. Closing is blocked three ways:
 * setCancelable(false), no cancel on outside touch, and a key listener that swallows Back. That
 * leaves the confirm button as the only way out. onCreateView picks the message text, and
 * onActivityCreated removes the title and stretches the window to full width.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class GuideDialog extends BaseDialogFragment {
    private OnGuideListener mListener;
    private Dialog mDialog;
    private String fromWhere;

    public interface OnGuideListener {
        void onConfirm();

        void onCancel();
    }

    public GuideDialog() {

    }

    public static GuideDialog newInstance(String fromWhere) {
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OnGuideListener getmListener() {
        return mListener;
    }

    public void setmListener(OnGuideListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    /**
     * Returns true, consuming the event, for Back with repeat count 0. The press and the release
     * of a single tap both report 0, so a normal Back never reaches the dialog; other keys fall
     * through.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requireNonNull fails at once if the dialog has no window. The feature is requested
        // before the base call attaches the content.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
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
        // Set explicitly in addition to setCancelable, so a touch outside the window is ignored.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * Dismisses only together with notifying a listener; without one, the confirm tap leaves the
     * dialog showing.
     */
    private void onConfirmClick(View view) {
        if (mListener != null) {
            mListener.onConfirm();
            dismiss();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide, container);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        ((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(this::onConfirmClick);
        // Without arguments, fromWhere stays null, neither branch below runs, and the layout's own
        // text remains.
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere");
        }
        // "login" shows a weak-password prompt and "other" shows the settings path for turning off
        // pure mode. Any other value keeps the layout text.
        if ("login".equals(fromWhere)) {
            tvMessage.setText("当前密码强度较弱，为了您的账号安全，请按提示修改密码");
        } else if ("other".equals(fromWhere)) {
            tvMessage.setText("请前往【设置】页面关闭纯净模式。路径如下：【设置】=>【系统和更新】=>【纯净模式】");
        }
        return view;
    }
}
