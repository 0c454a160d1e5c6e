// Stand-in for XYLink's ConnectNemoCallback (the XYLink video-call SDK, not served here).
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData data, boolean isDetectingNetworkTopology);

    void onFailed(String errorCode);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
