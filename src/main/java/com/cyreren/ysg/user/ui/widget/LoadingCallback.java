package com.cyreren.ysg.user.ui.widget;

import com.cyreren.ysg.user.R;
import com.kingja.loadsir.callback.Callback;

/** LoadSir's page state "loading". Loading: a spinner. */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.callback_loading;
    }
}
