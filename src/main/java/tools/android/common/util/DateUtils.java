/*
 * Formats dates with SimpleDateFormat in the device's default locale. Each public method only
 * picks a pattern and delegates to format.
 */
package tools.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show and send them. */
public class DateUtils {

    /** 2024-05-01 */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** 05-01 */
    public static String formatShortDate(Date date) {
        return format("MM-dd", date);
    }

    /** 2024-05-01 14:30 */
    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** Now, to the second: 2024-05-01 14:30:05 */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    private static String format(String pattern, Date date) {
        // Builds a new formatter per call because SimpleDateFormat is not thread-safe; times come
        // out in the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
