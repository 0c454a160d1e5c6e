/*
 * Maps the four resolution levels to the integer codes 0 to 3 that the renderer passes to the
 * native subscribe calls, and maps codes back to levels.
 */
package com.chinamobile.ysx;

public enum YSXSDKVideoResolution {
    VideoResolution_90P(0),
    VideoResolution_180P(1),
    VideoResolution_360P(2),
    VideoResolution_720P(3);

    private int value;

    YSXSDKVideoResolution(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code outside 0 to 3, negatives included, falls back to 90P, the same default the
     * renderer uses.
     */
    public static YSXSDKVideoResolution fromValue(int value) {
        switch (value) {
            case 0:
                return VideoResolution_90P;
            case 1:
                return VideoResolution_180P;
            case 2:
                return VideoResolution_360P;
            case 3:
                return VideoResolution_720P;
            default:
                return VideoResolution_90P;
        }
    }
}
