/*
 * Adapter for the SDK's in-meeting listener that gives each declared callback an empty or log-only
 * body, so subclasses override just the events they need. The class is abstract but has no
 * abstract methods, so an anonymous subclass such as the audio callback's listener needs no
 * further bodies. The active-video, spotlight and three audio callbacks only write to the Android
 * log, and the rest do nothing.
 */
package com.cyreren.ysg.user.ui.customizedmeetingui;

import android.util.Log;

import com.chinamobile.ysx.YSXInMeetingAudioController;
import com.chinamobile.ysx.YSXInMeetingChatMessage;
import com.chinamobile.ysx.YSXInMeetingEventHandler;
import com.chinamobile.ysx.YSXInMeetingServiceListener;

import java.util.List;

public abstract class SimpleInMeetingListener implements YSXInMeetingServiceListener{
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, YSXInMeetingEventHandler ysxInMeetingEventHandler) {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(YSXInMeetingEventHandler ysxInMeetingEventHandler) {

    }

    @Override
    public void onWebinarNeedRegister() {

    }

    @Override
    public void onMeetingNeedColseOtherMeeting(YSXInMeetingEventHandler ysxInMeetingEventHandler) {

    }

    @Override
    public void onMicrophoneStatusError(YSXInMeetingAudioController.YSXMobileRTCMicrophoneError ysxMobileRTCMicrophoneError) {

    }

    @Override
    public void onActiveVideoUserChanged(long userId) {
        // Logs at error level with no separator, so user id 42 is logged as
        // "onActiveVideoUserChanged42".
        Log.e("userid","onActiveVideoUserChanged" +userId);
    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long userId) {
        Log.e("userid","onActiveSpeakerVideoUserChanged" +userId);
    }

    @Override
    public void onSpotlightVideoChanged(boolean b) {
        // Logs at debug level with a colon, so a true flag is logged as
        // "onSpotlightVideoChanged:true".
        Log.d("spolight","onSpotlightVideoChanged:"+b);
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaised) {

    }

    @Override
    public void onMeetingUserJoin(List<Long> userIds) {

    }

    @Override
    public void onMeetingUserLeave(List<Long> userIds) {

    }

    @Override
    public void onMeetingUserUpdated(long userId) {

    }

    @Override
    public void onMeetingHostChanged(long userId) {

    }

    @Override
    public void onMeetingCoHostChanged(long userId) {

    }

    /**
     * Both error codes are dropped here, so a subclass must override this to react to a failed
     * meeting.
     */
    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {

    }

    @Override
    public void onMeetingLeaveComplete(long ret) {

    }

    @Override
    public void onMeetingSecureKeyNotification(byte[] secureKey) {

    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        // Logs a fixed text without the user id; a subclass that overrides this without calling
        // super, as the audio callback does, loses this log line.
        Log.e("onaudio","onaudiostatuschanged");

    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        Log.e("onaudio","onUserAudioTypeChanged");

    }

    /**
     * The value is only used in the log text here; the audio callback passes the same int to its
     * subscribers unchanged.
     */
    @Override
    public void onMyAudioSourceTypeChanged(int  volume) {
        Log.e("onaudio","onMyAudioSourceTypeChanged");

    }

    @Override
    public void onChatMessageReceived(YSXInMeetingChatMessage msg) {

    }

    @Override
    public void onHostAskStartVideo(long nUserID) {

    }

    @Override
    public void onHostAskUnMute(long nUserID) {

    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {

    }

    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {

    }

    @Override
    public void onUserNetworkQualityChanged(long userId) {

    }
}
