package com.cyreren.ysg.user.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The dialogs' base: the context and the screen width, which sheets take as their minimum width. */
public class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    protected int mScreenWidth;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
