/*
 * Probes vendor-specific device traits through reflection: a system property through the hidden
 * SystemProperties.get, the OS brand through BuildEx.getOsBrand, and whether the pure-mode
 * activity exists and is switched on. The lookups catch their failures and fall back to a default,
 * an empty string, false or 1, so callers see no exception on devices lacking these classes.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class HuaweiUtils {
    private final static String KEY_PLATFORM_VER = "hw_sc.build.platform.version";

    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is reached by name because it is not public SDK; an empty result or
            // any failure yields defaultValue, because value starts out as it.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, key);
            if(TextUtils.isEmpty(value)) {
                return defaultValue;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
    public static String getPlatformVersion() {
        return getSystemProperty(KEY_PLATFORM_VER, "");
    }

    // 检查纯净模式是否安装
    public static boolean isPureModeInstalled(Context context) {
        try {
            // Class.forName throws when this ohos class is absent, so the intent query runs only
            // where the class loads; otherwise the catch returns false.
            Class.forName("ohos.aafwk.ability.Ability");
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.huawei.systemmanager");
            intent.setComponent(new ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.puremode.PureModeActivity"));
            final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取系统品牌
    public static String getOsBrand() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method get = clz.getMethod("getOsBrand");
            return (String) get.invoke(clz);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // 获取纯净模式状态 :0未开启 1已开启
    public static int getPureModeState(Context context) {
        if (!isPureModeInstalled(context)) {
            // A missing pure-mode activity is reported as 1, the same value as on.
            return 1;
        }
        int state = 1;
        try {
            if (context != null) {
                // With the activity present, the secure setting pure_mode_state is read with 0 as
                // its default; a null context or a read failure leaves 1.
                state = Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }
}
