/*
 * Shows a centered, non-cancelable confirmation dialog whose heading depends on a status string
 * from its arguments, and hands the user's confirm or cancel choice to QuitListener before
 * dismissing. onCreateDialog locks the dialog against back presses and outside taps.
 * onActivityCreated drops the title and styles the window. onCreateView inflates the layout, wires
 * the two buttons and sets the heading.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

import java.util.Objects;

public class ApplyQuitDialog extends BaseDialogFragment {

    private QuitListener mListener;
    private String status = "";
    private Dialog mDialog;

    /**
     * 禁掉返回键等类似操作
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        // keyCode ==4 为 返回 键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Consuming the first back press keeps this non-cancelable dialog open.
            return true;
        } else {
            return false;
        }
    };

    /**
     * The dialog is dismissed only when a listener is set; otherwise the tap is ignored.
     */
    private void onCancelClicked(View v) {
        if (mListener != null) {
            mListener.onCancel();
            ApplyQuitDialog.this.dismiss();
        }
    }

    private void onConfirmClicked(View v) {
        if (mListener != null) {
            mListener.onConfirm();
            ApplyQuitDialog.this.dismiss();
        }
    }

    /**
     * Status goes under "status" and isNeedUpdate under "noUpdate" in the fragment arguments.
     */
    public static ApplyQuitDialog newInstance(String status, boolean isNeedUpdate) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putBoolean("noUpdate", isNeedUpdate);
        ApplyQuitDialog fragment = new ApplyQuitDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public QuitListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //去掉标题
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Title removal comes before the superclass call because window features must be requested
        // before content is added.
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept so isShowing can report the dialog's state; it stays null until this method runs.
        mDialog = super.onCreateDialog(savedInstanceState);
        //点击外部不可关闭
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_apply_quit, container);
        TextView tvTips = mView.findViewById(R.id.tv_tips);
        TextView tvMessage = mView.findViewById(R.id.tv_message);
        TextView tvConfirm = mView.findViewById(R.id.tv_confirm);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvConfirm.setOnClickListener(this::onConfirmClicked);

        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        // Statuses "8" and "12" title the dialog as requesting or cancelling a medicine return,
        // and "1" asks the user to confirm account deletion. Any other value, including a missing
        // one, keeps the layout's default heading.
        if ("8".equals(status)) {
            tvTips.setText("申请退药");
        } else if ("12".equals(status)) {
            tvTips.setText("取消退药");
        } else if ("1".equals(status)) {
            tvTips.setText("确定注销账户?");
        }
        return mView;
    }

    public void setmListener(QuitListener mListener) {
        // Without a listener, neither button closes the dialog.
        this.mListener = mListener;
    }

    public interface QuitListener {
        void onConfirm();

        void onCancel();
    }
}
