/*
 * Shows an incoming call for the callIndex and caller name passed in the intent, and lets the user
 * answer or hang up through NemoSDK. Answering sets BaseApplication.isPhoning, which is cleared
 * again when the screen is destroyed. Hanging up before answering declines the call instead of
 * ending it.
 */
package com.cyreren.ysg.user.ui.xylink;

import android.view.View;
import android.widget.TextView;

import com.ainemo.sdk.otf.NemoSDK;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;

/**
 * 小鱼易连来电：显示呼叫方，接听或挂断 callIndex 对应的来电
 */
public class XyCallActivity extends BaseActivity {
    /**
     * True once the call is answered. It decides whether hang-up ends or declines the call, and
     * whether onDestroy resets isPhoning.
     */
    private boolean answered;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xy_call;
    }

    @Override
    public void initViews() {
        int callIndex = getIntent().getIntExtra("callIndex", 0);
        TextView tvState = findViewById(R.id.tv_state);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.btn_answer).setOnClickListener(v -> {
            NemoSDK.getInstance().answerCall(callIndex, true);
            answered = true;
            BaseApplication.isPhoning = true;
            // Hides the answer button so the call cannot be answered twice.
            v.setVisibility(View.GONE);
            tvState.setText("通话中");
        });
        findViewById(R.id.btn_hangup).setOnClickListener(v -> {
            if (answered) {
                NemoSDK.getInstance().hangup();
            } else {
                NemoSDK.getInstance().answerCall(callIndex, false);
            }
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (answered) {
            BaseApplication.isPhoning = false;
        }
    }
}
