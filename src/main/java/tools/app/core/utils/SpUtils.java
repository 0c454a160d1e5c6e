/*
 * Keeps the app's settings in one private SharedPreferences file named ysg, reached through the
 * single INSTANCE. Each call looks the file up again from the given context. Writes use apply, so
 * they return before the data reaches disk. Reads fall back to an empty string or false.
 */
package tools.app.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings and login (token, user, remembered credentials, choices). */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ysg", Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The put overloads only forward to putString and putBoolean.
     */
    public void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** "" when nothing is stored. */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * Tells a stored empty string or false apart from a missing key, which the getters cannot do.
     */
    public boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
