/*
 * Settings screen with two actions: one opens UpdatePasswordActivity, the other logs the user out.
 */
package com.taltevex.ysg.user.ui;

import android.content.Intent;

import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.eventbus.Logout;
import com.taltevex.ysg.user.service.WebSocketService;
import com.rest.client.RestClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    @OnClick(R.id.btn_update_password)
    void btn_update_password() {
        startActivity(UpdatePasswordActivity.class);
    }

    @OnClick(R.id.btn_logout)
    void btn_logout() {
        // Logout opens LoginActivity and stops WebSocketService. It posts sticky Logout events
        // with codes 1 and 3, so subscribers that register later still receive them. It then
        // clears the RestClient session and finishes this screen.
        startActivity(LoginActivity.class);
        stopService(new Intent(this, WebSocketService.class));
        EventBus.getDefault().postSticky(new Logout(1));
        EventBus.getDefault().postSticky(new Logout(3));
        RestClient.getInstance().clearSession();
        finish();
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }
}
