/*
 * Shows a centred two-button prompt whose message and button labels come from setText, which must
 * be called before the view is created. The string passed to newInstance is compared with both
 * labels. The matching button gets white text on selector_button, and the other gets grey text on
 * shape_grey. If neither matches, both are grey. Each button calls the matching listener method
 * and then dismisses, but only when a listener is set.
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
import androidx.core.content.ContextCompat;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

public class Choose2Dialog extends BaseDialogFragment {
    private Dialog mDialog;
    private TextView btn_confirm, btn_cancel, tv_message;
    /**
     * Read from the arguments in onCreateView and compared with the confirm and cancel labels.
     */
    private String select;

    /**
     * setInfo copies these into the views once, in onCreateView. Changing them later does not
     * update the views unless setInfo is called again.
     */
    private String message, confirm, cancel;

    /**
     * The selection goes in the arguments Bundle, so it is restored if the framework recreates the
     * fragment.
     */
    public static Choose2Dialog newInstance(String select) {

        Bundle args = new Bundle();
        args.putString("select", select);
        Choose2Dialog fragment = new Choose2Dialog();
        fragment.setArguments(args);
        return fragment;
    }

    public Choose2Dialog() {

    }

    /**
     * With no listener set, the tap does nothing, and since the dialog cannot be cancelled it
     * stays open.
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
        // The title feature must be requested before super installs the content view. After that,
        // the background is made transparent and the width set to match the parent.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Neither the back button nor an outside touch closes the dialog, so one of the two
        // buttons must be tapped.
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
        View view = inflater.inflate(R.layout.dialog_choose2, container);

        btn_confirm = view.findViewById(R.id.close);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        // The views exist only now, so the texts given to setText are applied here.
        setInfo();
        btn_cancel.setOnClickListener(this::onCancelClick);
        btn_confirm.setOnClickListener(this::onConfirmClick);
        if (getArguments() != null) {
            select = getArguments().getString("select");
        }
        // select must be non-null, which holds when the dialog is built through newInstance with a
        // non-null string. For example, with labels "Yes" and "No" and select "No", the cancel
        // button is highlighted and confirm is greyed.
        if (select.equals(confirm)) {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.selector_button));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));

        } else if (select.equals(cancel)) {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.selector_button));

        } else {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
        }

        return view;
    }

    /**
     * This touches the views directly, so it must not be called before onCreateView has found
     * them.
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
        public void onConfirm();

        public void onCancel();
    }

    public void setmListener(OnChooseListener mListener) {
        this.mListener = mListener;
    }

    public OnChooseListener getmListener() {
        return mListener;
    }
}
