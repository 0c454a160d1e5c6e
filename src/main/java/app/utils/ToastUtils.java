/*
 * Shows toasts and reacts to API errors. showTopToast and showToast share one static Toast; each
 * cancels the previous one and shows a fresh short toast at the top of the screen. showToastAsync
 * posts showTopToast to the context's main looper. showMessage uses a context that init keeps
 * weakly, and moves to the main thread when called from elsewhere. handleError toasts an
 * ApiException's message and, for codes 2030007 and 20200001, posts a sticky Logout event and
 * starts LoginActivity.
 */
package app.utils;

import android.annotation.SuppressLint;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ToastUtils {

    /**
     * Shared by showTopToast and showToast, so a toast from either one replaces a toast from the
     * other.
     */
    private static Toast toast;
    /**
     * Weakly held, so once the stored context is collected, showToastWithRef shows nothing.
     */
    private static WeakReference<Context> contextRef;

    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static void handleError(Context context, Throwable e) {
        if (e instanceof ApiException) {
            // 业务错误通知
            ToastUtils.showToast(context.getApplicationContext(), ((ApiException) e).errorMessage);
            if (((ApiException) e).mErrorCode == 2030007 || ((ApiException) e).mErrorCode == 20200001) {
                // postSticky keeps the Logout event, so subscribers that register later still
                // receive it.
                EventBus.getDefault().postSticky(new Logout(1));
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }

    }

    private static void showToastWithRef(String message) {
        if(contextRef.get() != null){
            Toast.makeText(contextRef.get(),message,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 在顶部显示的 toast 提示，会取消上一个 toast
     */
    @SuppressLint("ShowToast")
    public static void showTopToast(Context context, String message) {
        if (toast == null) {
            // The application context keeps the stored toast from holding on to an activity.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        //修改提示显示位置
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setText(message);
        toast.show();
    }

    /**
     * 在顶部显示的 toast 提示，会取消上一个 toast
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        //修改提示显示位置
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setText(message);
        toast.show();
    }

    /**
     * 异步显示Toast
     */
    public static void showToastAsync(Context context, String message) {
        // getMainLooper belongs to the main thread, so the toast is created there even when this
        // is called from a worker thread.
        new Handler(context.getMainLooper()).post(
                () -> ToastUtils.showTopToast(context, message)
        );

    }

    public static void showMessage(String message) {
        showMessageInternal(message);
    }

    private static void showMessageInternal(String message) {
        // Fails with NullPointerException when init was never called.
        Objects.requireNonNull(contextRef,"请调用init在app模块的application中初始化上下文!");
        
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        // Off the main thread the toast is posted to the main looper, so the calling thread
        // is not blocked.
        if (isMainThread) {
            showToastWithRef(message);
        } else {
            // 子线程消息队列处理
            new Handler(Looper.getMainLooper()).post(() -> showToastWithRef(message));
        }
    }
}
