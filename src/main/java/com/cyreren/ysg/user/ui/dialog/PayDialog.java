/*
 * Shows a bottom-anchored payment confirmation with a price, and confirming requires a checked
 * box. newInstance stores the price string, onCreateView shows it and wires confirm and cancel,
 * and onViewCreated turns off closing by outside touch. The listener is optional: confirm
 * dismisses whether or not one is set.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PayDialog extends BaseDialogFragment{
    private OnPayListener mListener;
    private Dialog mDialog;
    private TextView btn_confirm;
    private CheckBox checkbox;
    private ImageView btn_cancel;
    private TextView tv_price;

    /**
     * With the box unchecked, a tap does nothing: no callback and no dismiss. When it is checked,
     * the listener runs first and then the dialog closes.
     */
    private void onConfirmClick(View view) {
        if(checkbox.isChecked()){
            if (mListener != null) {
                mListener.callback();
            }
            dismiss();
        }
    }

    /**
     * Cancel only notifies the listener. The dialog stays up, so the listener has to dismiss it.
     * Without a listener the dialog dismisses itself.
     */
    private void onCancelClick(View view) {
        if (mListener != null) {
            mListener.onCancel();
        } else {
            dismiss();
        }
    }

    public interface OnPayListener{
        void callback();
        void onCancel();
    }

    public PayDialog() {

    }

    public static PayDialog newInstance(String price) {
        Bundle args = new Bundle();
        args.putString("price", price);
        PayDialog fragment = new PayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Blocks the Back key; outside taps are turned off again in onViewCreated.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the view is returned to the fragment without a parent. A
        // minimum width of mScreenWidth stretches it across the screen.
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        view.setMinimumWidth(mScreenWidth);

        checkbox = view.findViewById(R.id.checkbox);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_price = view.findViewById(R.id.tv_price);
        // The price is shown exactly as passed to newInstance, with no formatting.
        tv_price.setText(getArguments().getString("price"));

        btn_confirm.setOnClickListener(this::onConfirmClick);
        btn_cancel.setOnClickListener(this::onCancelClick);

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the dialog has been created; requireNonNull throws at once if getDialog()
        // returns null.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    /**
     * The click handlers read mListener at tap time, so it must be set before the user taps.
     */
    public void setmListener(OnPayListener mListener) {
        this.mListener = mListener;
    }
}
