// Stand-in for the YSX meeting SDK's YSXSdk (China Mobile YSX SDK, not served here): the app only
// starts it, and nothing here needs the meeting service, so initSDK reports success (0, 0).
package com.chinamobile.ysx;

import android.app.Application;
import android.content.Context;

public class YSXSdk {
    private static final YSXSdk INSTANCE = new YSXSdk();

    public static YSXSdk getInstance() {
        return INSTANCE;
    }

    public void initSDK(Application application, Context context, String appKey, String appSecret, boolean enableLog, int logSize, YSXSdkInitializeListener listener) {
        listener.onYSXSdkInitializeResult(0, 0);
    }
}
