/*
 * Writes debug and info lines through android.util.Log. The one-argument forms use the tag ysg,
 * and the others take the caller's tag. log, logWithTag and d make the same debug call under
 * different names.
 */
package lib.core.util.common;

import android.util.Log;

/** The app's log helper over android.util.Log. */
public class LogUtils {

    private static final String TAG = "ysg";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
