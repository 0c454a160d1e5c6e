package com.cyreren.ysg.user.base;

import android.app.Application;

import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.ui.widget.EmptyCallback;
import com.cyreren.ysg.user.ui.widget.ErrorCallback;
import com.cyreren.ysg.user.ui.widget.LoadingCallback;
import com.kingja.loadsir.core.LoadSir;
import com.rest.response.Doctor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.utils.ToastUtils;

/** The app: the session's state that the screens share, and the set-up they expect. */
public class BaseApplication extends Application {

    public static String currentUserId, name, avatar, sex, currentFamilyId, currentOrderId, currentWXId, bookInfo;
    public static String doctorAvatar, doctorSex, xyAccount, xyPassword;
    /** 0 or 1 for the kind of paid consultation, -1 for other orders. */
    public static int diagnoseType, userType;
    public static boolean isNursingPay, isNursiningList, isPhoning, isXYLogin;
    public static Doctor currentDoctor;
    /** Sent chat messages waiting for the server's receipt, by clientId; WebSocketService resends them. */
    public static Map<String, WebSocket> runningCalls = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }
}
