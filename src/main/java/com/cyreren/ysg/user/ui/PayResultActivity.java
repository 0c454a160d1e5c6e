/*
 * Shows the payment result layout; tapping confirm opens AddRegistrationActivity and finishes this
 * screen so back navigation skips it, while initViews and initData do nothing.
 */
package com.cyreren.ysg.user.ui;

import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.AddRegistrationActivity;

public class PayResultActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payresult;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        startActivity(AddRegistrationActivity.class);
        finish();
    }
}
