/*
 * Checks runtime permissions against the application context; anyPermissionDenied returns true at
 * the first denied permission, and false when none is denied or none is passed.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检测相关
 * */

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeping only the application context stops the checker from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 检测权限是否被拒绝
     * */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 任一权限被拒绝时返回 true
     * */
    public boolean anyPermissionDenied(String... permissions) {
        for (String s : permissions) {
            if (isPermissionDenied(s)) return true;
        }
        return false;
    }
}
