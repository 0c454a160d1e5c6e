package com.cyreren.ysg.user.ui.widget;

import com.cyreren.ysg.user.R;
import com.kingja.loadsir.callback.Callback;

/** LoadSir's page state "error". Loading failed: the message in error_text. */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.callback_error;
    }
}
