/*
 * Shows the payment result screen; its confirm button opens AddRegistrationActivity and finishes
 * this screen, so going back does not return to it.
 */
package com.taltevex.ysg.user.ui;

import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;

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
