package com.cyreren.ysg.user.ui.widget;

import com.cyreren.ysg.user.R;
import com.kingja.loadsir.callback.Callback;

/** LoadSir's page state "empty". No data: a tip and a button that the page may fill. */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.callback_empty;
    }
}
