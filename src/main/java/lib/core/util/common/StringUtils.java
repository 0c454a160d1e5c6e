package lib.core.util.common;

import java.math.BigDecimal;
import java.util.List;

/** The app's string checks and formats. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    /** At least 8 characters with a letter, a digit and a special character. */
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 8 && s.matches(".*[A-Za-z].*") && s.matches(".*\\d.*")
                && s.matches(".*[^A-Za-z0-9].*");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    /** 13812345678 shows as 138****5678. */
    public static String formatPhone(String s) {
        return s == null || s.length() < 7 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    /** A number without trailing zeros: "2.50" shows as 2.5, "2.0" as 2. */
    public static String formatNumber(String s) {
        try {
            return new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return s;
        }
    }

    public static String formatPrice(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return s;
        }
    }

    /** A doctor's score as stars: "4.5" is 4.5; no score yet, or text that is not a number, is none. */
    public static float toRating(String score) {
        try {
            return isEmpty(score) ? 0 : Float.parseFloat(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The items joined with commas. */
    public static String listToString(List<String> list) {
        return list == null ? "" : String.join(",", list);
    }
}
