/*
 * Formats a count of seconds as hours:minutes:seconds, padding each field below 10 with a leading
 * zero.
 */
package app.utils;

/**
 * 时间转换类
 */
public class TimeFormatter {

    /**
     * 将 秒数 转换为时:分:秒格式
     *
     * 例如 formatDuration(3661) 结果为 "01:01:01"
     *
     * @param duration 秒数
     */
    public static String formatDuration(long duration) {
        // Hours are not wrapped at 24: 90000 seconds gives 25:00:00, and 360000 gives 100:00:00.
        long hour = duration / 60 / 60;
        String hourStr;
        if (hour > 9) {
            hourStr = hour + "";
        } else {
            hourStr = "0" + hour;
        }
        // Minutes take what remains of the hour, e.g. 3725 gives 62 % 60 = 2, so the result is
        // 01:02:05.
        long min = duration / 60 % 60;
        String minStr;
        if (min > 9) {
            minStr = min + "";
        } else {
            minStr = "0" + min;
        }
        long sec = duration % 60;
        String secStr;
        if (sec > 9) {
            secStr = sec + "";
        } else {
            secStr = "0" + sec;
        }
        return hourStr + ":" + minStr + ":" + secStr;

    }

}
