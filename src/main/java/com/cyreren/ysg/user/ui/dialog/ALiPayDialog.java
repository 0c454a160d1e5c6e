/*
 * Shows a centered, non-cancelable dialog with no title, a transparent background and a
 * full-width, content-high window, and closes it by itself after a two-second countdown.
 * onCreateDialog builds and locks the dialog, and onActivityCreated styles its window.
 * onCreateView inflates the layout and starts the timer that updates the remaining-time text, and
 * onDestroyView cancels that timer. A listener can be stored and read back through its setter and
 * getter.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ALiPayDialog extends BaseDialogFragment {

    private CountDownTimer timer;

    private ALiPayResultListener mListener;
    private Dialog mDialog;
    private String status = "";


    /**
     * 禁掉返回键等类似操作
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        // keyCode ==4 为 返回 键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back-key event is consumed, so the dialog stays open; repeats and
            // every other key return false and pass on.
            return true;
        } else {
            return false;
        }
    };

    public static ALiPayDialog newInstance() {
        ALiPayDialog fragment = new ALiPayDialog();
        return fragment;
    }

    public ALiPayResultListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        // False until onCreateDialog has stored the dialog.
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //去掉标题
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before the superclass call because a window feature
        // must be requested before content is set on the window.
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window only as tall as
        // its content.
        getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        View mView = inflater.inflate(R.layout.dialog_alipay, container);
        TextView tvRemainTime = mView.findViewById(R.id.tv_remain_time);
        TextView tvMessage = mView.findViewById(R.id.tv_message);

        if (getArguments() != null) {
            status = getArguments().getString("status");
        }

        // Ticks about once a second over two seconds; a millisUntilFinished of 1999 gives 1999 /
        // 1000 = 1, and 1 % 60 = 1, so the text reads 1s.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 转化成秒
                long second = (millisUntilFinished / 1000) % 60;
                tvRemainTime.setText(second + "s");
            }

            @Override
            public void onFinish() {
                // 时间走完时间处理. The countdown may end after the activity saved its state (app
                // sent to the background), where a plain dismiss() throws IllegalStateException.
                dismissAllowingStateLoss();
            }
        };
        timer.start();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清除定时器计时
        if (timer != null) {
            // Cancelling keeps onFinish from calling dismissAllowingStateLoss after the view is gone.
            timer.cancel();
        }
    }

    public void setmListener(ALiPayResultListener mListener) {
        this.mListener = mListener;
    }

    public interface ALiPayResultListener {
        void onConfirm();

        void onCancel();
    }
}
