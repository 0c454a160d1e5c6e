package com.cyreren.ysg.user.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

    /**
     * The dialogs request window features in onActivityCreated before calling super, where the
     * fragment library used to set the content; this one (1.3) sets it as soon as the view exists,
     * so the dialog holds the view until super.onActivityCreated.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LateContentDialog(requireContext(), getTheme());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() instanceof LateContentDialog) {
            ((LateContentDialog) getDialog()).setContent();
        }
    }

    private static class LateContentDialog extends Dialog {
        private View content;

        LateContentDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(@NonNull View view) {
            content = view;
        }

        void setContent() {
            if (content != null) {
                super.setContentView(content);
                content = null;
            }
        }
    }
}
