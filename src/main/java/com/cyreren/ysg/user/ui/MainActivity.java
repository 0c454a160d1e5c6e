/*
 * Hosts the app's four-tab main screen: initViews builds a bottom navigation bar and a list of
 * four fragments in the same order, shows the first fragment, and from then on onTabSelected hides
 * the previous fragment and shows the chosen one, with lastFragment remembering which is visible.
 * initData registers this activity with EventBus, styles the status bar, reports a stored push
 * token, and installs a NemoSDK incoming-call listener that leads through a permission dialog and
 * a camera and microphone request to XyCallActivity. Logout events either send the user to
 * LoginActivity or jump to the second tab, and onDestroy removes the call listener and EventBus
 * registration that initData set up.
 */
package com.cyreren.ysg.user.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.common.app.util.floatwindow.FloatWindowHelper;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.ainemo.sdk.otf.NemoSDK;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.ui.activity.consult.JiuZhenFragment;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;
import com.cyreren.ysg.user.ui.dialog.ChooseDialog;
import com.cyreren.ysg.user.ui.fragment.CheckRecordFragment;
import com.cyreren.ysg.user.ui.fragment.HomeFragment;
import com.cyreren.ysg.user.ui.fragment.MineFragment;
import com.cyreren.ysg.user.ui.xylink.XyCallActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import tools.android.common.util.DensityUtil;
import lib.core.util.common.LogUtils;
import tools.app.core.utils.SpUtils;
import lib.core.util.common.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    private long firstTime = 0;
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Index into fragments of the tab currently shown; it starts at 0 to match the default
     * fragment and setFirstSelectedPosition(0), and switchFragment reads it as the fragment to
     * hide.
     */
    private int lastFragment;

    /**
     * Fragments in tab order (HomeFragment, JiuZhenFragment, CheckRecordFragment, MineFragment); a
     * tab position from the bar is used directly as an index here, so this order must match the
     * addItem order in initViews.
     */
    private ArrayList<Fragment> fragments;
    private ChooseDialog mChooseDialog;

    /**
     * Left empty and does not call super, so the back key does nothing on this screen and cannot
     * close it.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Shows ApplyPermissionDialog first; only after the user confirms are CAMERA and RECORD_AUDIO
     * requested, and only when both are granted does the call screen open, while cancelling or
     * denying either permission drops the call without any message.
     */
    private void checkPermission(String name, int index) {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("7", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                rxPermissions
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        )
                        .subscribe(granted -> {
                            if (granted) {
                                // startCallActivity declares throws Exception, which compiles here
                                // because the RxJava Consumer given to subscribe may throw.
                                startCallActivity(name, index, granted);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Passes the caller name and the SDK's call index to XyCallActivity as the "name" and
     * "callIndex" extras; the granted flag is not put into the intent.
     */
    private void startCallActivity(String name, int index, Boolean granted) throws Exception {
        Intent intent = new Intent(mContext, XyCallActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("callIndex", index);
        startActivity(intent);
    }


    /**
     * Called from the NemoSDK received-call listener with its three callback values; only name and
     * index are carried forward into the permission flow.
     */
    private void handleReceivedCall(String name, String s, int index) {
        checkPermission(name, index);
    }

    /**
     * Creates new fragment instances on each call; initViews calls it once and keeps the result in
     * fragments.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(JiuZhenFragment.newInstance());
        fragments.add(CheckRecordFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        return fragments;
    }


    // 通过反射取得底部导航的 tab 容器，调整每个 tab 的高度、文字和图标
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar) {
        // Looks through the fields declared on the bar's runtime class for one named
        // mTabContainer; if no such field exists, the tabs are left unchanged.
        Class c = bottomNavigationBar.getClass();
        Field[] fields = c.getDeclaredFields();
        for (Field f : fields) {
            // Needed because the library's field is not public, otherwise f.get would throw
            // IllegalAccessException.
            f.setAccessible(true);
            if (f.getName().equals("mTabContainer")) {
                try {
                    LinearLayout mTabContainer = (LinearLayout) f.get(bottomNavigationBar);
                    // Each child is one tab view built by the library; the three ids looked up
                    // below must exist in it, otherwise findViewById returns null and the next
                    // setter throws.
                    for (int i = 0; i < mTabContainer.getChildCount(); i++) {
                        View view = mTabContainer.getChildAt(i);// 第一层可以获取childAt
                        // Every tab frame gets full width, a fixed height of 56dp and 12dp padding
                        // on each side.
                        FrameLayout.LayoutParams frameLParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 56f));

                        FrameLayout frameLayout = view.findViewById(R.id.fixed_bottom_navigation_container);
                        frameLayout.setLayoutParams(frameLParams);
                        frameLayout.setPadding(DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 0f), DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 0f));

                        TextView bottom_tx = view.findViewById(R.id.fixed_bottom_navigation_title);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 10dp; font
                        // padding is removed and 10dp of space is kept below the title.
                        bottom_tx.setTextSize(1, 10);
                        bottom_tx.setIncludeFontPadding(false);
                        bottom_tx.setPadding(0, 0, 0, DensityUtil.dp2px(this, 10f));

                        ImageView fixed_bottom_navigation = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        // Forces the icon to 20dp by 20dp and centres it in the frame, replacing
                        // the layout params the library gave it.
                        FrameLayout.LayoutParams frameLParams1 = new FrameLayout.LayoutParams(DensityUtil.dp2px(this, 20f), DensityUtil.dp2px(this, 20f));
                        frameLParams1.setMargins(0, 0, 0, 0);
                        frameLParams1.gravity = Gravity.CENTER;

                        fixed_bottom_navigation.setLayoutParams(frameLParams1);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Uses replace with fragments.get(0) and hides nothing, so at start only the home fragment is
     * added; the other fragments are added the first time their tab is selected.
     */
    private void setDefaultFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layFrame, fragments.get(0));
        transaction.commit();
    }

    private void switchFragment(int lastFragment, int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The target fragment is added only if it is not already added, so each fragment is added
        // at most once and keeps its state while hidden; if lastFragment equals index, the same
        // fragment is hidden and then shown in one transaction.
        transaction.hide(fragments.get(lastFragment));
        if (!fragments.get(index).isAdded()) {
            transaction.add(R.id.layFrame, fragments.get(index));
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but that switch may then be lost on restore.
        transaction.show(fragments.get(index)).commitAllowingStateLoss();
    }


    private void updateUmengDevice() {
        // Reads the token saved under "uMengToken"; when it is non-empty it is sent with "0"
        // through reportMobile, and either result is only logged.
        String umengToken = SpUtils.getInstance().getString(MainActivity.this, "uMengToken");


        LogUtils.d("uMengToken-----------", umengToken);


        if (!StringUtils.isEmpty(umengToken)) {

            ApiClient.getInstance().reportMobile(umengToken, "0", new HttpCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    LogUtils.i("emit null value is success");
                }


                @Override
                public void onError(@NonNull Throwable tr) {
                    super.onError(tr);
                    LogUtils.i("emit null value is error");
                }
            });
        }
    }

    /**
     * Shows the dialog only when the floating-window permission is missing; the positive button
     * hands off to requestFloatWindowPermission, and the negative button just dismisses.
     */
    public void checkPermissionAndShow() {
        if (!FloatWindowHelper.getInstance().hasPermission(this)) {
            new AlertDialog.Builder(this).setTitle("悬浮窗权限未开启").setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频功能将无法正常使用")
                    .setPositiveButton("开启", (dialog, which) -> requestFloatWindowPermission(dialog,which)).setNegativeButton("取消", null).show();
        }
    }

    /**
     * The dialog and button arguments are ignored, and any exception from the helper is printed so
     * that the click does not crash the activity.
     */
    private void requestFloatWindowPermission(DialogInterface dialog, int which) {
        try {
            FloatWindowHelper.getInstance().requestPermission(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // The check stops a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 状态栏样式
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarColor(R.color.mainGreen)
                .navigationBarColor(R.color.black)
                .autoStatusBarDarkModeEnable(true)
                .init();


        updateUmengDevice();

        // The listener stays set for the activity's lifetime and is cleared in onDestroy; the
        // SDK's three values go straight to handleReceivedCall.
        NemoSDK.getInstance().setNemoReceivedCallListener((s, s1, i) -> {
            handleReceivedCall(s, s1, i);
        });

    }

    @Override
    public void initViews() {
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(1);
        bottomNavigationBar.setBackgroundStyle(1);
        //生成导航条目
        BottomNavigationItem homeItem = new BottomNavigationItem(R.mipmap.myturn, "首页").setActiveColor(getResources().getColor(R.color.mainGreen));
        BottomNavigationItem xiaoxiItem = new BottomNavigationItem(R.mipmap.im, "就诊室").setActiveColor(getResources().getColor(R.color.mainGreen));
        BottomNavigationItem newsItem = new BottomNavigationItem(R.mipmap.zaixian, "检查报告").setActiveColor(getResources().getColor(R.color.mainGreen));
        BottomNavigationItem liveItem = new BottomNavigationItem(R.mipmap.mine, "个人中心").setActiveColor(getResources().getColor(R.color.mainGreen));
        //添加导航条目


        bottomNavigationBar.addItem(homeItem).addItem(xiaoxiItem).addItem(newsItem).addItem(liveItem).setFirstSelectedPosition(0).initialise();


        //加载默认选中的首页Fragment
        fragments = getFragments();
        // fragments must be assigned before setDefaultFragment runs and before the tab listener is
        // attached, because both index into it.
        setDefaultFragment();
        // The listener is attached after initialise, so the first selection of position 0 never
        // reaches onTabSelected; setDefaultFragment shows that first tab instead.
        bottomNavigationBar.setTabSelectedListener(this);

        // Runs after initialise, because the tab views it changes exist only once the bar has
        // built them.
        setBottomNavigationItem(bottomNavigationBar);
    }

    @Override
    public void onTabSelected(int position) {
        // The null check covers a selection that arrives before initViews has built the list;
        // lastFragment is still updated in that case.
        if (null != fragments) {
            switchFragment(lastFragment, position);
        }
        this.lastFragment = position;

        // The home tab gets a green status bar and every other tab a white one; both styles turn
        // on fitsSystemWindows, which the style set in initData does not.
        if (position == 0) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.mainGreen)
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        }
    }


    @Override
    public void onTabUnselected(int position) {

    }


    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }


    @Override
    public void onDestroy() {
        // Clears the SDK listener so that incoming calls no longer reach this destroyed activity.
        NemoSDK.getInstance().setNemoReceivedCallListener(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Logout event) {
        // Values 1 and 3 open LoginActivity and close this screen; 2 and 4 select tab 1, which
        // goes through onTabSelected to show JiuZhenFragment; any other value is ignored.
        switch (event.logout) {
            case 1:
            case 3:
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case 2:
            case 4:
                bottomNavigationBar.selectTab(1);
                break;
        }
    }


}
