/*
 * Forwards conference audio raw data events to one app delegate. subscribe registers an internal
 * listener with RTCConferenceEventUI, stores the delegate weakly and starts the native audio raw
 * data helper. unSubscribe removes the listener, clears the delegate and stops the helper. Each
 * mixed or per-user callback is wrapped in a new YSXSDKAudioRawData and forwarded only while the
 * delegate can still be reached.
 */
package com.chinamobile.ysx;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;

public class YSXSDKAudioRawDataHelper implements IYSXSDKAudioRawDataHelper {
    /**
     * Held weakly so this helper does not keep the delegate alive. It is null before subscribe and
     * after unSubscribe, and callbacks are then dropped.
     */
    private WeakReference<IYSXSDKAudioRawDataDelegate> weakReference;

    /**
     * One shared instance, so unSubscribe removes exactly the listener that subscribe added.
     */
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer buffer, int bufferLen, int sampleRate, int channelNum, long nativeHandle) {
            if (weakReference != null) {
                IYSXSDKAudioRawDataDelegate iysxsdkAudioRawDataDelegate = weakReference.get();
                if (iysxsdkAudioRawDataDelegate != null) {
                    iysxsdkAudioRawDataDelegate.onMixedAudioRawDataReceived(new YSXSDKAudioRawData(buffer, bufferLen, sampleRate, channelNum, nativeHandle));
                }
            }
        }

        @Override
        public void onOneWayAudioRawDataReceivedImpl(ByteBuffer buffer, int bufferLen, int sampleRate, int channelNum, int userId, long nativeHandle) {
            if (weakReference != null) {
                IYSXSDKAudioRawDataDelegate iysxsdkAudioRawDataDelegate = weakReference.get();
                if (iysxsdkAudioRawDataDelegate != null) {
                    iysxsdkAudioRawDataDelegate.onOneWayAudioRawDataReceived(new YSXSDKAudioRawData(buffer, bufferLen, sampleRate, channelNum, nativeHandle), userId);
                }
            }
        }
    };

    public YSXSDKAudioRawDataHelper() {

    }

    @Override
    public YSXMobileRTCRawDataError subscribe(IYSXSDKAudioRawDataDelegate delegate) {
        // With no conference instance, subscribe returns early without registering the listener or
        // storing the delegate.
        if (RTCConference.getInstance() == null) {
            return YSXMobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);

        weakReference = new WeakReference<>(delegate);
        // The native start result code is converted to the SDK error enum by YSXErrorCodeMapping.
        // unSubscribe converts the stop result the same way.
        return YSXErrorCodeMapping.mapping(RTCConference.getInstance().getAudioRawDataHelper().start());
    }

    @Override
    public YSXMobileRTCRawDataError unSubscribe() {
        if (RTCConference.getInstance() == null) {
            return YSXMobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        RTCConferenceEventUI.getInstance().removeListener(eventUIListener);

        weakReference = null;
        return YSXErrorCodeMapping.mapping(RTCConference.getInstance().getAudioRawDataHelper().stop());
    }
}
