// Stand-in for the YSX meeting SDK's YSXSdkInitializeListener (China Mobile YSX SDK, not served here).
package com.chinamobile.ysx;

public interface YSXSdkInitializeListener {
    void onYSXSdkInitializeResult(int errorCode, int internalErrorCode);
}
