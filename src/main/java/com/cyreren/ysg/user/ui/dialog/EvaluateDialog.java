/*
 * Shows a bottom-anchored dialog that collects a star rating and a text comment for an order and
 * hands both to an OnEvaluateListener. newInstance stores the order id in the arguments.
 * onCreateDialog builds the window and keeps it in mDialog, onActivityCreated sizes it to full
 * width, and onCreateView reads the id back and wires the rating bar and both buttons. The rating
 * listener writes score and the star label, and submit reads score and the comment box at click
 * time.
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
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

public class EvaluateDialog extends BaseDialogFragment {
    private OnEvaluateListener mListener;
    private Dialog mDialog;
    public String orderId;
    /**
     * Holds the last rating as text, e.g. a rating of 4.5 becomes "4.5". It stays null until the
     * bar reports a change, so a submit before any touch sends null.
     */
    private String score;
    private EditText etEvaluate;
    private TextView tvStar;

    /**
     * Cancel notifies and dismisses only when a listener is set. With none, the tap does nothing
     * and the dialog stays up.
     */
    private void onCancelClick(View view) {
        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    /**
     * Submit does not dismiss, so the listener decides when the dialog closes. orderId is not
     * passed here; callers read the public field.
     */
    private void onSubmitClick(View view) {
        if (mListener != null) {
            mListener.onSubmit(score, etEvaluate.getText().toString());
        }
    }

    /**
     * Runs for changes made in code as well, since fromUser is ignored; a rating of 3.5 shows
     * "3.5星".
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
        score = String.valueOf(rating);
        tvStar.setText(rating + "星");
    }

    public interface OnEvaluateListener {
        void onSubmit(String score,String comment);

        void onCancel();
    }

    public EvaluateDialog() {

    }

    public static EvaluateDialog newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        EvaluateDialog fragment = new EvaluateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OnEvaluateListener getmListener() {
        return mListener;
    }

    public void setmListener(OnEvaluateListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before the base call installs the content view,
        // because Android rejects requestFeature after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);
        // A transparent background lets the layout's own shape show; the window is then made full
        // width with its height fitted to the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
        // The Back key and outside taps cannot close it; only the buttons can.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_evaluate, container);

        // getArguments() is non-null only when the dialog is built through newInstance.
        orderId = getArguments().getString("orderId");

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        tvStar = view.findViewById(R.id.tv_star);
        etEvaluate = view.findViewById(R.id.et_evaluate);

        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(this::onCancelClick);
        ((TextView) view.findViewById(R.id.btn_confirm)).setOnClickListener(this::onSubmitClick);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);

        return view;
    }
}
