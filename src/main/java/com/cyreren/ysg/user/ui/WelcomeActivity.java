/*
 * Start-up screen that, on each resume with a network connection, starts SDK initialisation and
 * then tries an automatic login with the username and password saved in shared preferences. If a
 * stored pair is found, a login request is sent. On success it copies the user's profile fields,
 * account and token into shared static state and opens the main screen. An error or a missing pair
 * opens the login screen instead, and either way this activity finishes. moveOn guards the login
 * with three flags so that no request starts offline and only one is in flight.
 */
package com.cyreren.ysg.user.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinamobile.ysx.YSXSdk;
import com.chinamobile.ysx.YSXSdkInitializeListener;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;
import com.rest.response.LoginResponse;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.http.HttpClientManager;

import tools.app.core.utils.SpUtils;

import tools.android.common.util.CryptoUtil;
import util.NetworkUtil;

public class WelcomeActivity extends BaseActivity implements YSXSdkInitializeListener{

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_in)
    TextView tvIn;

    /**
     * Set by onResume from the current connectivity; while false, moveOn returns before any login.
     */
    boolean isNetAccess = true;
    /**
     * Checked in moveOn; while true it blocks the login.
     */
    boolean isShowAdver = false;
    /**
     * Set when a login request is started and cleared only if building that request throws. It
     * keeps onResume, the skip tap and the timer from starting a second request.
     */
    private boolean isLoggingIn = false;

    private String adverUrl;
    private String channelCode;


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so with network present the SDK init is repeated and login is
        // tried again each time the screen comes back, unless a login request is still pending.
        if (NetworkUtil.isNetworkAvailable(this)) {
            isNetAccess = true;
            initData();
        } else {
            // A later resume that finds the network sets this back to true, so moveOn() can go on.
            isNetAccess = false;
            Toast.makeText(this, "请连接网络后重新进入！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.aty_welcome;
    }


    /**
     * Both views are bound to this handler, but only the skip text calls moveOn; a tap on the
     * image does nothing.
     */
    @OnClick({R.id.iv_welcome, R.id.tv_in})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_in) {
            moveOn();
        }
    }

    public void hintTitle() {
        // requestWindowFeature has to run before the content view is set, so this must be called
        // before that, and it acts only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //去掉标题栏，；android版本高于5.0的去掉标题栏方法
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //去掉通知栏和状态栏；android版本高于5.0的去掉通知栏和状态栏方法
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        // moveOn runs as soon as initSDK returns; the login does not wait for
        // onYSXSdkInitializeResult.
        initSdk();

        moveOn();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave the welcome screen with
        // it; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Counts 2000 ms in 500 ms steps, and the label shows whole seconds left. For example, 1500 ms
     * reads as 1 and 500 ms as 0. When the count finishes, it calls moveOn just like a tap on
     * skip.
     */
    private CountDownTimer downTimer = new CountDownTimer(2000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvIn.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvIn.setText("跳过(" + "0" + ")");
            moveOn();
        }
    };

    private void moveOn() {
        // The checks run in this order. The flag is set before login(), so a click or timer call
        // during the request returns at the third check.
        if (!isNetAccess) {
            return;
        }
        if (isShowAdver) {
            return;
        }
        if (isLoggingIn) {
            return;
        }
        isLoggingIn = true;
        login();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void login(){
        // Both stored values must be non-empty; if either is empty the else branch opens the login
        // screen straight away.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString(this, "username"))&&
                !TextUtils.isEmpty(SpUtils.getInstance().getString(this, "password"))) {
            try {
                // Username and password are each AES-encrypted with the login screen's key before
                // they are sent. An exception raised while building the call is only printed, which leaves
                // the user on this screen.
                ApiClient.getInstance().loginByPassword(CryptoUtil.encrypt(SpUtils.getInstance().getString(this, "username"), "YOUR_16BYTE_KEY!"),CryptoUtil.encrypt(SpUtils.getInstance().getString(this, "password"), "YOUR_16BYTE_KEY!"),"",new HttpCallback<LoginResponse>() {

                    @Override
                    public void onSuccess(LoginResponse value) {
                        // On success the response's user, profile and account fields are copied
                        // into static fields of BaseApplication, where other screens can read
                        // them.
                        BaseApplication.currentUserId = value.userId;
                        BaseApplication.name = value.name;
                        BaseApplication.avatar = value.avatar;
                        BaseApplication.sex = value.sex;
                        BaseApplication.userType = value.hosType;
                        BaseApplication.xyAccount = value.videoAccountDTO.account;
                        BaseApplication.xyPassword = value.videoAccountDTO.password;

                        // The token goes into the shared HTTP client manager before
                        // checkServiceRunning and the start of MainActivity.
                        HttpClientManager.getInstance().authToken = value.token;

                        checkServiceRunning();
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request opens the login screen. isLoggingIn stays
                        // true, but this activity finishes.
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
            } catch (Exception e) {
                isLoggingIn = false;
                e.printStackTrace();
            }
        }else{
            startActivity(LoginActivity.class);
            finish();
        }
    }

    private void initSdk(){
        // The application context, this activity, the app key and secret, a flag and a count are
        // passed in; this activity is also the listener that receives the result.
        YSXSdk.getInstance().initSDK(
                getApplication(),
                this,
                "YOUR_YSX_APP_KEY",
                "YOUR_YSX_APP_SECRET",
                true,
                1,
                this);

    }


    @Override
    public void onYSXSdkInitializeResult(int i, int i1) {
        // A non-zero first code is treated as failure and shown in a toast along with the internal
        // code; zero is only logged.
        Log.e("initresult", "onYSXSdkInitializeResult, errorCode=" + i + ", internalErrorCode=" + i1);
        if (i != 0) {
            Toast.makeText(this, "Failed to initialize ysxSDK. Error: " + i + ", internalErrorCode="+ i1, Toast.LENGTH_LONG).show();
        }

    }
}
