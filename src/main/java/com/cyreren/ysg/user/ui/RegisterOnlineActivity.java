/*
 * Shows the activity_register_online layout through BaseActivity's getLayoutResource hook;
 * initViews and initData leave it as inflated.
 */
package com.cyreren.ysg.user.ui;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;

public class RegisterOnlineActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_online;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

}
