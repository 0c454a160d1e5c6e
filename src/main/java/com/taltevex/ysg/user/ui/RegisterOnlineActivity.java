/*
 * Has no behaviour of its own: it only gives BaseActivity the activity_register_online layout and
 * leaves both setup hooks empty.
 */
package com.taltevex.ysg.user.ui;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;

public class RegisterOnlineActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_online;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }
}
