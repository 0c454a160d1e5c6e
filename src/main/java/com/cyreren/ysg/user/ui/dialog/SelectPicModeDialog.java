/*
 * Shows a bottom sheet with take-photo, pick-from-album and cancel options and routes taps to a
 * PicModeListener set through setOnItemClickListener. onCreateView registers the fragment itself
 * as the click listener for all three items, and onClick picks the action by view id. Both photo
 * options call the listener only if one is set but dismiss either way, while cancel just
 * dismisses.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;

/**
 * function: 选择图片弹窗
 */
public class SelectPicModeDialog extends BaseDialogFragment implements View.OnClickListener {
    private Dialog mDialog;
    private PicModeListener mListener;

    public interface PicModeListener {
        void onTakePhoto();

        void onPickFromAlbum();
    }

    /**
     * No arguments bundle is attached, since this dialog reads none.
     */
    public static SelectPicModeDialog newInstance() {
        return new SelectPicModeDialog();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_take_photo:
                if (mListener != null) {
                    mListener.onTakePhoto();
                }
                dismiss();
                break;
            case R.id.txt_pick_from_album:
                if (mListener != null) {
                    mListener.onPickFromAlbum();
                }
                dismiss();
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_select_pic_mode_layout, container, false);
        // The minimum width is set to the base class's mScreenWidth so the bottom-anchored sheet
        // spans that width; attachToRoot is false so the inflated root itself is returned.
        v.setMinimumWidth(mScreenWidth);
        v.findViewById(R.id.txt_take_photo).setOnClickListener(this);
        v.findViewById(R.id.txt_pick_from_album).setOnClickListener(this);
        v.findViewById(R.id.txt_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps are turned off here, once the dialog exists, on top of setCancelable(false)
        // in onCreateDialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setOnItemClickListener(PicModeListener listener) {
        this.mListener = listener;
    }
}
