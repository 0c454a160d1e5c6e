/*
 * Toasts are shown in two ways. showTost and showTostOne use a context stored weakly by init,
 * switch to the main thread when needed and create a new Toast on each call. showToast and
 * showToastCenter reuse one static Toast and replace its text, so a new message cuts off the old
 * one. onError turns an ApiException into a centered toast and, for two specific error codes, also
 * posts a sticky logout event and opens the login screen.
 */
package com.cyreren.ysg.user.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.ui.activity.userinfo.LoginActivity;
import com.rest.exception.ApiException;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ToastUtil {
    private static Toast toast;
    /**
     * Held weakly so a stored Activity can still be collected; once it is collected, messages are
     * dropped without notice.
     */
    private static WeakReference<Context> contextWeakReference ;

    public static void init(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public static void showTost(String message) {
        showTostOne(message,true);
    }

    public static void showTostOne(final String message,final boolean longShow) {
        // Precondition: init must run first, or every call throws.
        if(contextWeakReference == null) {
            throw new NullPointerException("请调用init在app模块的application中初始化上下文!");
        }
        boolean isMainThread = (Looper.myLooper()== Looper.getMainLooper());
        if(isMainThread){
            show(message,longShow);
        }else {
            // A thread without a Looper cannot create a Toast, so show it on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    show(message,longShow);
                }
            });
        }



    }

    private static void show(String message,boolean longShow) {
        // The referent may already be cleared by the time a posted Runnable runs, so it is checked
        // when the toast is shown.
        if(contextWeakReference.get() != null) {
            if (longShow)
                Toast.makeText(contextWeakReference.get(),message,Toast.LENGTH_LONG).show();
            else
                Toast.makeText(contextWeakReference.get(),message,Toast.LENGTH_SHORT).show();
        }
    }

    public static void onError(Context context, Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException rxNetException = (ApiException) throwable;
            showToastCenter(context, rxNetException.errorMessage);
            // Only these two codes log the user out. Other ApiExceptions only show their message,
            // and any other Throwable is ignored.
            if (rxNetException.mErrorCode == 2030007 || rxNetException.mErrorCode == 20200001) {
                // Because the event is sticky, EventBus keeps the Logout event and also delivers
                // it to subscribers that register later.
                EventBus.getDefault().postSticky(new Logout(1));
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }

    public static void showToast(Context context, String msg) {
        // The shared toast is created once, so whichever method runs first fixes its duration. For
        // example, if showToastCenter runs first, later showToast calls are also short.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();
    }

    public static void showToastCenter(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();
    }

    /**
     * Posts to the context's main looper, so it can be called from any thread; the message goes
     * through the shared toast.
     */
    public static void showToastOnUIThread(final Context mContext, final String msg) {
        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            public void run() {
                showToast(mContext, msg);
            }
        });
    }

}
