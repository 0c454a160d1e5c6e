/*
 * A blocking two-button dialog fragment that reports the user's choice to a listener and then
 * closes itself. Callers build it with newInstance, whose two arguments are read back in
 * onCreateView. An isUpdate of 1 hides the cancel button, and a true noUpdate replaces the title
 * and message with a cancel-appointment prompt. onCreateDialog makes the window impossible to
 * close by back press or outside touch and centers it. onActivityCreated removes the title bar,
 * clears the window background and stretches the window to full width. A listener must be set
 * through setmListener before a click, because the buttons only act and dismiss when one is
 * present.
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

public class UpdateDialog extends BaseDialogFragment {
    /**
     * 弹窗
     */
    private Dialog mDialog;
    /**
     * Defaults to false and is overwritten from the arguments in onCreateView; the argument reads
     * false when the key is absent.
     */
    private boolean noUpdate=false;
    private UpdateDialogListener mListener;
    /**
     * Consumes the first back press (repeat count 0) so it never reaches the dialog; held-key
     * repeats and all other keys return false and get default handling.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    };

    /**
     * onConfirm runs for the confirm button and onCancel for the cancel button, each just before
     * the dialog dismisses itself.
     */
    public interface UpdateDialogListener {
        /**
         * 点击确定
         */
        void onConfirm();
        void onCancel();
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_update, container);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        TextView tv_message=contentView.findViewById(R.id.tv_message);
        TextView confirmButton = contentView.findViewById(R.id.btn_confirm);
        TextView cancelButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        if(getArguments()!=null) {
            // A missing key reads as 0, so the cancel button stays visible unless exactly 1 was
            // passed, leaving confirm as the only way out.
            if (getArguments().getInt("isUpdate",0) == 1) {
                cancelButton.setVisibility(View.GONE);
            }
        }
        if(getArguments()!=null){
            noUpdate=getArguments().getBoolean("noUpdate");
        }
        // When false, the title and message keep whatever text the layout gives them.
        if(noUpdate){
            tvTips.setText("温馨提示");
            tv_message.setText("确定要取消预约？");
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content view is set, which
        // happens in super.onActivityCreated, so this line has to stay first.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets the layout's own background show, and the width then
        // matches the screen while the height wraps the content.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so isShowing can query the dialog directly.
        mDialog = super.onCreateDialog(savedInstanceState);
        // Together with the next two lines, only the buttons can close the dialog: no cancel, no
        // outside-touch dismiss, and back is swallowed by keylistener.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * dismiss sits inside the null check, so without a listener a click leaves the dialog open
     * with no other way to close it.
     */
    private void onCancelClick(View view) {
        if(mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    private void onConfirmClick(View view) {
        if(mListener != null) {
            mListener.onConfirm();
            dismiss();
        }
    }

    /**
     * Example: newInstance(1, true) hides cancel and shows the cancel-appointment text, while
     * newInstance(0, false) shows both buttons with the layout's text.
     */
    public static UpdateDialog newInstance(int isUpdate,boolean noUpdate) {
        Bundle args = new Bundle();
        args.putInt("isUpdate", isUpdate);
        args.putBoolean("noUpdate",noUpdate);
        UpdateDialog rxDialogUpdate = new UpdateDialog();
        rxDialogUpdate.setArguments(args);
        return rxDialogUpdate;
    }

    public UpdateDialogListener getmListener() {
        return mListener;
    }

    /**
     * Returns false until onCreateDialog has stored a dialog.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setmListener(UpdateDialogListener rxSingleDialogListener) {
        this.mListener = rxSingleDialogListener;
    }
}
