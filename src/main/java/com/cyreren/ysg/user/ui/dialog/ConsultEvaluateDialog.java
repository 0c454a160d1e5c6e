/*
 * Collects a star rating and a text review for one appointment and submits them through ApiClient.
 * newInstance puts the appointmentId into the arguments, and onCreateView reads it back and wires
 * the cancel icon, the submit text and the rating bar. Rating changes store a whole-number score
 * and update the star label. A successful submit tells the listener and closes the dialog, while a
 * failure keeps it open and shows the error message.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.ApiClient;
import app.utils.ToastUtils;

import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

public class ConsultEvaluateDialog extends BaseDialogFragment {
    private ConsultEvaluateListener mListener;
    private Dialog mDialog;
    private String appointmentId;
    /**
     * The score as a string, set only by the rating bar listener and null until the rating first
     * changes.
     */
    private String score;
    private EditText etEvaluate;

    private void onCancelClicked(View view) {
        // With no listener set, the cancel icon does nothing and the dialog stays open.
        if (mListener != null) {
            mListener.onCancel();
            this.dismiss();
        }
    }

    /**
     * 评价
     * @param view
     */
    private void onSubmitClicked(View view) {
        evaluateConsultOrder();
    }

    private void onRatingChanged(TextView textView, RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast drops the fraction, so a rating of 3.5 gives "3" and the label "3星".
        score = String.valueOf((int) rating);
        textView.setText(score+"星");
    }

    private void evaluateConsultOrder() {
        // Sends the current review text and score; if the rating was never touched, score is still
        // null when it is sent.
        ApiClient.getInstance().submitReview(appointmentId, etEvaluate.getText().toString(), score,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // mListener is used without a null check, so setmListener must be called
                        // before a submit can succeed.
                        mListener.onEvaluated();
                        dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // The dialog stays open on failure, so the user can submit again.
                        ToastUtils.showTopToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * 初始化提示框
     *
     * @return
     */
    public static ConsultEvaluateDialog newInstance(String appointmentId) {
        // onCreateView reads appointmentId back from the arguments under this key.
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        ConsultEvaluateDialog dialog = new ConsultEvaluateDialog();
        dialog.setArguments(args);
        return dialog;
    }


    public ConsultEvaluateListener getmListener() {
        return mListener;
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 初始化弹框样式
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super.onActivityCreated sets the view as the dialog content, which is
        // the order Window requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_nurse_consult, container);
        // getArguments is not null-checked, so the dialog has to be created through newInstance.
        appointmentId = getArguments().getString("appointmentId");
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ImageView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView evaluateTv = view.findViewById(R.id.evaluate_tv);
        TextView submitTv = view.findViewById(R.id.tv_submit_comment);
        etEvaluate = view.findViewById(R.id.et_evaluate);
        btnCancel.setOnClickListener((View clickedView) -> onCancelClicked(clickedView));
        submitTv.setOnClickListener((View clickedView) -> onSubmitClicked(clickedView));
        // Fires on every change, whether from the user or set in code, and keeps the label and
        // score in step.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            onRatingChanged(evaluateTv, ratingBar1, rating, fromUser);
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses do not close the dialog, so the cancel icon and a successful submit are the
        // ways out.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    public void setmListener(ConsultEvaluateListener mListener) {
        this.mListener = mListener;
    }

    public interface ConsultEvaluateListener {
        void onCancel();

        void onEvaluated();
    }
}
