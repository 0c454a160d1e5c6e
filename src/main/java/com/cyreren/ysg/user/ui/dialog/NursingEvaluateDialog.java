/*
 * Shows a centered, non-cancelable dialog that rates a nursing appointment and submits the rating
 * itself through ApiClient. newInstance stores the appointment id, and onCreateView reads it back
 * and wires the rating bar, the cancel icon and the submit text. Submitting sends the id, the
 * comment text and the integer score. Only a successful response notifies the listener and closes
 * the dialog.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.ApiClient;
import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

public class NursingEvaluateDialog extends BaseDialogFragment {
    private OnNursingEvaluateListener mListener;
    private Dialog mDialog;
    /**
     * Filled from the arguments in onCreateView, so it is null until the view exists.
     */
    public String appointmentId;

    private EditText etEvaluate;
    /**
     * Holds whole stars only. It defaults to 0, so a submit without touching the bar sends 0.
     */
    private int score = 0;

    /**
     * Cancel notifies and closes only when a listener is set; with none, the tap leaves the dialog
     * up.
     */
    private void onCancelClick(View view) {
        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    private void onSubmitClick(View view) {
        comment();
    }

    /**
     * Reads the comment text at the moment of the tap. Only onSuccess is overridden here, so the
     * dialog stays open and the listener hears nothing unless the server reports success.
     */
    private void comment() {
        ApiClient.getInstance().submitComment(appointmentId, etEvaluate.getText().toString(), score, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mListener.onCommentSuccess();
                dismiss();
            }
        });
    }


    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates toward zero, e.g. 3.5 becomes 3 and 0.5 becomes 0.
        score = (int) rating;
    }

    public interface OnNursingEvaluateListener {
        void onCommentSuccess();

        void onCancel();
    }

    public NursingEvaluateDialog() {

    }

    public static NursingEvaluateDialog newInstance(String appointmentId) {
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        NursingEvaluateDialog fragment = new NursingEvaluateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OnNursingEvaluateListener getmListener() {
        return mListener;
    }

    public void setmListener(OnNursingEvaluateListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before the base call sets the content view, or
        // Android throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // The Back key and outside taps cannot close it; only cancel or a successful submit can.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }


    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nursing_evaluate, container);

        // The id is read here rather than in onCreate, so comment() can use it only after the view
        // is built.
        appointmentId = getArguments().getString("appointmentId");

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ImageView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView tvSubmitComment = view.findViewById(R.id.tv_submit_comment);
        etEvaluate = view.findViewById(R.id.et_evaluate);

        btnCancel.setOnClickListener(this::onCancelClick);
        tvSubmitComment.setOnClickListener(this::onSubmitClick);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);

        return view;
    }
}
