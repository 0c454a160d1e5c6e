package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

/**
 * Intent 安全启动工具类，所有跳转方法均已集成异常捕获
 * 防止 ActivityNotFoundException 崩溃
 */
public final class IntentUtils {

    private IntentUtils() {
        // 工具类，禁止实例化
    }

    /**
     * 安全启动 Activity
     * @param context 上下文
     * @param intent  要启动的 Intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // requireNonNull throws NullPointerException when the exception carries no message,
            // and that escapes this catch.
            Log.e("app_log", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * 安全启动 Activity（传入 actionString）
     * @param context     上下文
     * @param actionString Intent 的 action 字符串
     */
    public static void startActionSafely(Context context, String actionString) {
        try {
            Intent intent = new Intent(actionString);
            // 如果是从非 Activity 上下文启动，必须添加 NEW_TASK 标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only activities whose intent filter declares this category, besides the default one
            // added for implicit starts, will match.
            intent.addCategory("android.intent.category.sdkdemo");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("app_log", Objects.requireNonNull(e.getMessage()));
        }
    }
    // 支持传入多个 category
    public static void startActionWithCategories(Context context, String actionString, String[] categories) {
        try {
            Intent intent = new Intent(actionString);
            // Unlike startActionSafely, the sdkdemo category is not added. A null categories array
            // throws NullPointerException, which is not caught.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for (String category : categories) {
                intent.addCategory(category);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("app_log", Objects.requireNonNull(e.getMessage()));
        }
    }
    /**
     * 安全启动 Activity 并获取返回结果
     * @param activity   当前 Activity
     * @param intent     要启动的 Intent
     * @param requestCode 请求码
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // Adds the category to the caller's own Intent object, so the category stays on it if
            // that Intent is reused.
            intent.addCategory("android.intent.category.sdkdemo");
            // Neither for-result method sets NEW_TASK. Launching into a new task would deliver a
            // cancelled result at once instead of waiting for the activity.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("app_log", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * 安全通过 actionString 启动 Activity 并获取返回结果
     * @param activity    当前 Activity
     * @param actionString Intent 的 action 字符串
     * @param requestCode 请求码
     */
    public static void startActionForResultSafely(Activity activity, String actionString, int requestCode) {
        try {
            Intent intent = new Intent(actionString);
            intent.addCategory("android.intent.category.sdkdemo");
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("app_log", Objects.requireNonNull(e.getMessage()));
        }
    }

}
