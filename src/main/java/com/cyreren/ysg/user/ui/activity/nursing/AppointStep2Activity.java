/*
 * Collects a service address and a distance in kilometres for the chosen nursing charge item, then
 * passes them with the item to AppointStep3Activity. A static weak reference to the live instance
 * lets other code finish this screen through clsoeSelf without keeping it in memory.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.ToastUtils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.NursingProjectResponse;

import java.lang.ref.WeakReference;

/**
 * 护理预约第二步：服务地址及其到医院的距离（公里），交给第三步时换算为米
 */
public class AppointStep2Activity extends BaseActivity {
    /**
     * Set in initData and cleared in onDestroy. Because it is weak, get() also returns null once
     * the activity is collected.
     */
    public static WeakReference<Activity> mActivity;

    public static void clsoeSelf() {
        // Both checks are needed: the field is null before initData and after onDestroy, and get()
        // can be null even while the field is set.
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step2;
    }

    @Override
    public void initData() {
        mActivity = new WeakReference<>(this);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("服务地址");
        NursingProjectResponse.ChargeItemsBean item = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.tv_name)).setText(item.getChargeItemName());
        EditText etAddress = findViewById(R.id.et_address);
        EditText etDistance = findViewById(R.id.et_distance);
        etAddress.setHint("请输入服务地址");
        etDistance.setHint("距医院距离（公里）");
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            String address = etAddress.getText().toString().trim();
            String km = etDistance.getText().toString().trim();
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(km)) {
                ToastUtils.showTopToast(mContext, "请填写服务地址和距离");
                return;
            }
            // Accepts digits with an optional fraction, or a leading dot, such as "12", "12.",
            // "12.5" or ".5". It rejects signs, exponents, commas and a second dot, so
            // Double.parseDouble below cannot throw.
            if (!km.matches("\\d+\\.?\\d*|\\.\\d+")) {
                ToastUtils.showTopToast(mContext, "请填写正确的距离");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            bundle.putString("address", address);
            // Kilometres become whole metres through Math.round. For example, "2.5" gives 2500.0,
            // sent as "2500", and ".0004" gives 0.4, which rounds to "0".
            bundle.putString("distance", String.valueOf(Math.round(Double.parseDouble(km) * 1000)));
            bundle.putString("longitude", "");
            bundle.putString("latitude", "");
            startActivity(AppointStep3Activity.class, bundle);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }
}
