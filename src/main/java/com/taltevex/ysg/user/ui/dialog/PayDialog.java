/*
 * A bottom-anchored, non-cancelable payment prompt that shows a price string passed to newInstance
 * and reports the user's choice through OnItemClickListener. Confirm calls callback and dismisses
 * only when the checkbox is ticked, while cancel calls onCancel and leaves the dialog open.
 * setmListener must be called before either button is used.
 */
package com.taltevex.ysg.user.ui.dialog;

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
import androidx.annotation.Nullable;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseDialogFragment;

public class PayDialog extends BaseDialogFragment {

    private CheckBox checkbox;
    private TextView btn_confirm;
    private ImageView btn_cancel;
    private TextView tv_price;
    private Dialog mDialog;
    private OnItemClickListener mListener;

    public static PayDialog newInstance(String price) {
        PayDialog newFragment = new PayDialog();
        Bundle bundle=new Bundle();
        bundle.putString("price",price);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_pay, container, false);
        // mScreenWidth comes from BaseDialogFragment and makes the content at least that wide.
        layout.setMinimumWidth(mScreenWidth);

        checkbox = layout.findViewById(R.id.checkbox);
        btn_confirm = layout.findViewById(com.cyreren.ysg.user.R.id.btn_confirm);
        btn_cancel = layout.findViewById(R.id.btn_cancel);
        tv_price = layout.findViewById(com.cyreren.ysg.user.R.id.tv_price);

        // The price is shown exactly as the caller formatted it, with no conversion here.
        tv_price.setText(getArguments().getString("price"));

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the checkbox unticked the tap does nothing, gives no feedback, and leaves
                // the dialog open.
                if (checkbox.isChecked()) {
                    mListener.callback();
                    dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the listener decides whether the dialog closes.
                mListener.onCancel();
            }
        });

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is already set here because onCreateDialog runs before the view is created.
        getDialog().setCanceledOnTouchOutside(false); //dialog外部不响应点击事件
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void callback();

        void onCancel();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
