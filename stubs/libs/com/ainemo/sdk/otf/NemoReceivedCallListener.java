// Stand-in for XYLink's NemoReceivedCallListener (the XYLink video-call SDK, not served here).
package com.ainemo.sdk.otf;

public interface NemoReceivedCallListener {
    void onCallReceive(String name, String number, int callIndex);
}
