/*
 * Converts an integer error code to the YSXMobileRTCRawDataError constant at that ordinal, so the
 * enum's declaration order defines the mapping.
 */
package com.chinamobile.ysx;

public class YSXErrorCodeMapping {
    /**
     * A negative code, or one not below the number of constants, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static YSXMobileRTCRawDataError mapping(int errorCode) {
        return YSXMobileRTCRawDataError.values()[errorCode];
    }
}
