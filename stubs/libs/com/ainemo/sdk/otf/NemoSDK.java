// Stand-in for XYLink's NemoSDK (the XYLink video-call SDK, not served here): no video service can
// be reached here, so it accepts the account login, keeps the incoming-call listener and lets a test
// or a run raise a call with raiseIncomingCall; it keeps which call is answered until hang-up.
package com.ainemo.sdk.otf;

public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    private NemoReceivedCallListener receivedCallListener;
    private int activeCall = -1;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void loginXYlinkAccount(String account, String password, ConnectNemoCallback callback) {
        callback.onSuccess(new LoginResponseData(), false);
    }

    public void setNemoReceivedCallListener(NemoReceivedCallListener listener) {
        receivedCallListener = listener;
    }

    /** Delivers an incoming call to the listener, as the service would. */
    public void raiseIncomingCall(String name, String number, int callIndex) {
        if (receivedCallListener != null) {
            receivedCallListener.onCallReceive(name, number, callIndex);
        }
    }

    public void answerCall(int callIndex, boolean accept) {
        activeCall = accept ? callIndex : -1;
    }

    public void hangup() {
        activeCall = -1;
    }

    /** The answered call's index, -1 when none. */
    public int getActiveCall() {
        return activeCall;
    }
}
