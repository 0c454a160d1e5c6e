/*
 * Static helpers that start activities by action string or from a ready Intent, catching
 * ActivityNotFoundException and logging its message instead of letting it propagate. Three of the
 * five methods add the fixed category android.intent.category.sdkdemo, so only activities whose
 * intent filters declare both that category and the action can be matched.
 */
package com.cyreren.ysg.user.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

public final class ActivityUtil {

    private ActivityUtil(){}

    /**
     * 按action打开activity,并添加指定的category
     */
    public static void startActivity(Context context, String action, String[] extras) {
        // Every string in the array is added as an intent category despite the parameter name, and
        // a target's filter must list all of them, plus the action, to match.
        try {
            Intent i = new Intent(action);
            // With FLAG_ACTIVITY_NEW_TASK a non-Activity context such as the application can
            // launch the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for (String extra :extras) i.addCategory(extra);
            context.startActivity(i);
        }catch (ActivityNotFoundException e) {
            Log.e("doctor_hyc", Objects.requireNonNull(e.getMessage()));
        }
    }

    public static void startActivity(Context context, String action) {
        try {
            Intent i = new Intent(action);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory("android.intent.category.sdkdemo");
            //启动activity
            context.startActivity(i);
        }catch (ActivityNotFoundException e) {
            Log.e("doctor_hyc", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * The intent is started as given with no flag or category added, so a caller using a
     * non-Activity context must set FLAG_ACTIVITY_NEW_TASK itself.
     */
    public static void startActivity(Context context, Intent intent){
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("doctor_hyc", Objects.requireNonNull(e.getMessage()));
        }
    }

    public static void startActivityForResult(Activity context, Intent intent, int requestCode){
        try {
            // The category is added to the caller's own Intent object and stays on it. No NEW_TASK
            // flag is added, because a result request launched into a new task is cancelled at
            // once.
            intent.addCategory("android.intent.category.sdkdemo");
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("doctor_hyc", Objects.requireNonNull(e.getMessage()));
        }
    }


    public static void startActivityForResult(Activity context, String action, int requestCode){
        try {
            Intent i = new Intent(action);
            i.addCategory("android.intent.category.sdkdemo");
            //启动activity
            context.startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("doctor_hyc", Objects.requireNonNull(e.getMessage()));
        }
    }
}
