/*
 * Manages one video or share raw data subscription for a single user and forwards its frames to an
 * IYSXSDKVideoRawDataDelegate. The constructor registers a conference status listener and creates
 * an RTCVideoRawDataDelegate, whose receive handle is passed to the native video or share helper
 * on every subscribe and unsubscribe. mUserId, mRawDataType, mResolution and isSubscribed describe
 * the active subscription. Switching user or type unsubscribes first, and a new resolution
 * triggers a resubscribe. Conference status event 1 makes the renderer unsubscribe, release the
 * native delegate and remove its listener.
 */
package com.chinamobile.ysx;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCRawDataError;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

public class YSXSDKRenderer implements IYSXSDKRenderer {
    private static final String TAG = YSXSDKRenderer.class.getSimpleName();

    private IYSXSDKVideoRawDataDelegate delegate;
    private YSXSDKVideoResolution mResolution;
    private YSXSDKRawDataType mRawDataType;
    /**
     * -1 means no user is subscribed. It holds the resolved 32-bit id, so an id of 0 passed in for
     * the local user is stored as the local node id.
     */
    private int mUserId = -1;
    private boolean isSubscribed = false;
    private RTCVideoRawDataDelegate rtcVideoRawDataDelegate;

    /**
     * Event code 1 goes to onConfLeave. Other codes are ignored, and true is returned for every
     * event.
     */
    ConfUI.SimpleConfUIListener simpleConfUIListener = new ConfUI.SimpleConfUIListener() {

        @Override
        public boolean onConfStatusChanged2(int event, long data) {
            switch (event) {
                case 1:
                    onConfLeave();
                    break;
            }
            return true;
        }
    };

    public YSXSDKRenderer(IYSXSDKVideoRawDataDelegate delegate) {
        this.delegate = delegate;
        ConfUI.getInstance().addListener(simpleConfUIListener);

        rtcVideoRawDataDelegate = new RTCVideoRawDataDelegate(listener);
    }

    /**
     * Releases the native delegate only if onConfLeave has not already done so. The null check
     * keeps release from running twice.
     */
    @Override
    protected void finalize() throws Throwable {
        if (rtcVideoRawDataDelegate != null) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }
        super.finalize();
    }

    /**
     * unSubscribe needs rtcVideoRawDataDelegate's receive handle, so it must run before the
     * delegate is released and set to null.
     */
    private void onConfLeave() {
        unSubscribe();
        if (rtcVideoRawDataDelegate != null) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }
        ConfUI.getInstance().removeListener(simpleConfUIListener);
    }

    @Override
    public void setRawDataResolution(YSXSDKVideoResolution resolution) {
        // The enums are compared by identity, so setting the current constant again does nothing.
        // While subscribed, the same user and type are subscribed again so the new resolution
        // takes effect.
        if (resolution == null || resolution == mResolution) {
            return;
        }
        mResolution = resolution;
        if (isSubscribed) {
            this.subscribe(mUserId, mRawDataType);
        }
    }

    @Override
    public YSXMobileRTCRawDataError subscribe(long userId, YSXSDKRawDataType rawType) {
        // The user id is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        int usedId32 = (int) userId;
        RTCConference rtcConference = RTCConference.getInstance();
        if (rtcConference == null) {
            return YSXMobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }

        // A different user or data type first drops the existing subscription. The same user and
        // type are simply subscribed again.
        if (mUserId >= 0 && mUserId != usedId32) {
            unSubscribe();
        } else if (mRawDataType != null && mRawDataType != rawType) {
            unSubscribe();
        }

        // During a meeting, id 0 stands for the local user and is replaced by the local node id.
        // For example, subscribe(0, VIDEO) with a local node id of 42 subscribes id 42.
        if (usedId32 == 0 && ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            if (ConfMgr.getInstance().getVideoObj() != null && ConfMgr.getInstance().getMyself() != null) {
                usedId32 = (int) ConfMgr.getInstance().getMyself().getNodeId();
            }
        }

        int subRes = MobileRTCRawDataError.MobileRTCRawData_Success.ordinal();
        // Until a resolution is set, 90P is used, the same as after unSubscribe.
        int resolution = (mResolution != null ? mResolution : YSXSDKVideoResolution.VideoResolution_90P).getValue();
        if (rawType == YSXSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
            subRes = rtcConference.getVideoRawDataHelper().subscribe(usedId32, resolution, rtcVideoRawDataDelegate.getRecevHandle());
        } else if (rawType == YSXSDKRawDataType.RAW_DATA_TYPE_SHARE) {
            subRes = rtcConference.getShareRawDataHelper().subscribe(usedId32, resolution, rtcVideoRawDataDelegate.getRecevHandle());
        }
        // State is recorded only on success, so a failed switch leaves the renderer unsubscribed
        // after the unSubscribe above.
        if (subRes == MobileRTCRawDataError.MobileRTCRawData_Success.ordinal()) {
            mUserId = usedId32;
            mRawDataType = rawType;
            isSubscribed = true;
        }
        return YSXErrorCodeMapping.mapping(subRes);
    }

    @Override
    public YSXMobileRTCRawDataError unSubscribe() {
        RTCConference rtcConference = RTCConference.getInstance();
        // A null mRawDataType means nothing was ever subscribed or the state was already cleared.
        if (rtcConference == null || mRawDataType == null) {
            return YSXMobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        if (!isSubscribed) {
            return YSXMobileRTCRawDataError.MobileRTCRawData_Success;
        }
        int unRet = MobileRTCSDKError.SDKERR_SUCCESS.ordinal();

        // An id of 0 is resolved to the local node id here too, matching the id that subscribe
        // would have used.
        if (mUserId == 0) {
            ConfMgr confMgr = ConfMgr.getInstance();
            if (confMgr != null) {
                CmmUser user = confMgr.getMyself();
                if (user != null) {
                    mUserId = (int) user.getNodeId();
                }
            }
        }

        // If the native delegate is already released, unRet stays at success and the local state
        // below is still cleared.
        if (rtcVideoRawDataDelegate != null) {
            if (mRawDataType == YSXSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
                unRet = rtcConference.getVideoRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
            } else if (mRawDataType == YSXSDKRawDataType.RAW_DATA_TYPE_SHARE) {
                unRet = rtcConference.getShareRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
            }
        }

        // On success the resolution also resets to 90P, so a later subscribe uses 90P unless a
        // resolution is set again.
        if (unRet == MobileRTCSDKError.SDKERR_SUCCESS.ordinal()) {
            isSubscribed = false;
            mUserId = -1;
            mRawDataType = null;
            mResolution = YSXSDKVideoResolution.VideoResolution_90P;
        }
        return YSXErrorCodeMapping.mapping(unRet);
    }

    @Override
    public YSXSDKVideoResolution getResolution() {
        return mResolution;
    }

    @Override
    public YSXSDKRawDataType getRawDataType() {
        return mRawDataType;
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    /**
     * A frame is forwarded only when it matches the current mRawDataType, so video frames are
     * dropped during a share subscription and the other way round. On and off events from video
     * and share map to the same two status values.
     */
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener listener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onSubscribedVideoUserDataOn() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IYSXSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onSubscribedVideoUserDataOff() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IYSXSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOff() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IYSXSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOn() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IYSXSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onVideoRawDataReceived(ByteBuffer y, ByteBuffer u, ByteBuffer v, boolean bLimited, int streamWidth, int streamHeight, int degree, long nativeHandle) {
            if (delegate != null && mRawDataType == YSXSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
                // The format argument 0 equals FORMAT_TYPE_I420 in YSXSDKVideoRawData. The share
                // path below passes the same value.
                YSXSDKVideoRawData data = new YSXSDKVideoRawData(y, u, v, bLimited, streamWidth, streamHeight, degree, 0, nativeHandle);

                delegate.onVideoRawDataFrame(data);
            }
        }

        @Override
        public void onShareRawDataReceived(ByteBuffer y, ByteBuffer u, ByteBuffer v, boolean bLimited, int streamWidth, int streamHeight, int degree, long nativeHandle) {
            if (delegate != null && mRawDataType == YSXSDKRawDataType.RAW_DATA_TYPE_SHARE) {
                YSXSDKVideoRawData data = new YSXSDKVideoRawData(y, u, v, bLimited, streamWidth, streamHeight, degree, 0, nativeHandle);
                delegate.onVideoRawDataFrame(data);
            }
        }
    };
}
