/*
 * Shows a centered, non-cancelable dialog explaining a permission request, with text that depends
 * on a status string passed through newInstance's arguments, and reports the user's choice through
 * PermissionListener. onCreateDialog builds the dialog and locks it against back presses and
 * outside taps. onActivityCreated removes the title and styles the window. onCreateView inflates
 * the layout, wires the confirm and cancel buttons and picks the text. Each button calls the
 * listener first and then dismisses the fragment.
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

public class ApplyPermissionDialog extends BaseDialogFragment {

    private PermissionListener mListener;
    private String status = "";
    private Dialog mDialog;

    /**
     * 禁掉返回键等类似操作
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        // keyCode ==4 为 返回 键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    };

    /**
     * With no listener set, a tap does nothing and the dialog stays open, since dismiss sits
     * inside the null check.
     */
    private void onCancelClicked(View v) {
        if (mListener != null) {
            mListener.onCancel();
            ApplyPermissionDialog.this.dismiss();
        }
    }

    private void onConfirmClicked(View v) {
        if (mListener != null) {
            // The listener runs while the dialog is still showing, and dismiss follows it.
            mListener.onConfirm();
            ApplyPermissionDialog.this.dismiss();
        }
    }

    /**
     * Stores status under "status" and isNeedUpdate under "noUpdate"; onCreateView reads "status"
     * back from these arguments.
     */
    public static ApplyPermissionDialog newInstance(String status, boolean isNeedUpdate) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putBoolean("noUpdate", isNeedUpdate);
        ApplyPermissionDialog fragment = new ApplyPermissionDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PermissionListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        // Reports false before onCreateDialog runs, since mDialog is set only there.
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //去掉标题
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 by -2 is MATCH_PARENT width by WRAP_CONTENT height.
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
        View mView = inflater.inflate(R.layout.dialog_apply_permission, container);
        TextView tvTips = mView.findViewById(R.id.tv_tips);
        TextView tvMessage = mView.findViewById(R.id.tv_message);
        TextView tvCall = mView.findViewById(R.id.tv_call);
        TextView tvConfirm = mView.findViewById(R.id.tv_confirm);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvConfirm.setOnClickListener(this::onConfirmClicked);

        // Absent arguments leave status empty, and a missing key yields null; neither matches a
        // branch below, and calling equals on the literal avoids a null dereference.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        // Status "1" keeps the message and instead shows the tips and call views. Statuses "2" to
        // "6" each swap in a message explaining what the requested access is used for, for example
        // "3" for camera and album. Any other value leaves the layout's default text.
        if ("1".equals(status)) {
            tvTips.setVisibility(View.VISIBLE);
            tvCall.setVisibility(View.VISIBLE);
        } else if ("2".equals(status)) {
            tvMessage.setText("请填写就诊人身份信息，用于门诊预约、护理预约、在线咨询等医疗服务");
        } else if ("3".equals(status)) {
            tvMessage.setText("我们访问您的相机和相册存储权限,为您进行拍摄并上传照片，用于上传头像或者问诊等功能");
        } else if ("4".equals(status)) {
            tvMessage.setText("我们访问您录音和存储权限,为您录制和播放语音，用于语音消息功能");
        } else if ("5".equals(status)) {
            tvMessage.setText("我们访问您录音和存储权限,为您开启视频，用于视频问诊功能");
        }else if ("6".equals(status)) {
            tvMessage.setText("我们访问您的相机权限,为您进行扫码、拍摄并上传照片，用于视频问诊等功能，我们申请收集身份证号，经您授权之后用于您或者亲人的身份认证，添加家庭成员");
        }
        return mView;
    }

    public void setmListener(PermissionListener mListener) {
        // Set this before the dialog is shown, or the buttons do not close it.
        this.mListener = mListener;
    }

    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }
}
