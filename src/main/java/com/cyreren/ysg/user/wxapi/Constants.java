package com.cyreren.ysg.user.wxapi;

public class Constants {
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * APP_ID is the only non-final field, so code can reassign it at runtime.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APP_KEY = "YOUR_WECHAT_APP_KEY";

    /** The app's FileProvider, which shares the camera's photo files. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.cyreren.ysg.user.fileprovider";
}
