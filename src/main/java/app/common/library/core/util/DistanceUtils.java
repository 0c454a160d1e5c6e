package app.common.library.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DistanceUtils {

    /** Metres as kilometres with two decimals: "2500" gives "2.50". */
    public static String formatDistance(String metres) {
        return new BigDecimal(metres).movePointLeft(3).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
