package lib.common.util.tool;

import android.content.Context;

/** Checks a mainland resident ID number: 17 digits and a check character (0-9 or X, ISO 7064 MOD 11-2). */
public class IdCardUtils {

    public static boolean verify(String id, Context context) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
