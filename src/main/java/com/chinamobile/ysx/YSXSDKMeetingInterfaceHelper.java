/*
 * Static helpers that read meeting state from ConfMgr and Mainboard and convert internal user
 * records into YSXInMeetingUserInfo. The checks build on each other: isInMeeting needs the
 * conference app created, the conference connected and silent mode off, and isWebinarAttendee
 * combines isWebinar with the view-only flag. Two converters map CmmUser and ZoomQABuddy records
 * onto the same user info type, each with its own role rules. isValidCall reads the call stack to
 * find the calling SDK method by class and method name, then asks the SDK conference context
 * whether that call is allowed.
 */
package com.chinamobile.ysx;

import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfAppProtos;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.SDKConfContext;
import com.zipow.videobox.confapp.bo.BOMgr;
import com.zipow.videobox.confapp.qa.ZoomQABuddy;
import com.zipow.videobox.mainboard.Mainboard;

public class YSXSDKMeetingInterfaceHelper {

    /**
     * Package-private and empty. Every member is static.
     */
    YSXSDKMeetingInterfaceHelper() {
    }

    // Stack depth of the public SDK method that called isValidCall()
    private static final int stackIndex = 3;

    /**
     * Returns false while no Mainboard exists yet.
     */
    public static boolean isConfAppCreated() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null) {
            return mainboard.isSDKConfAppCreated();
        }
        return false;
    }

    /**
     * Reads silent mode from the conference context, not from a single user, and returns false
     * when there is no context.
     */
    public static boolean isInSlientMode() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            return context.inSilentMode();
        }
        return false;
    }

    /**
     * A connected conference in silent mode still counts as not in the meeting.
     */
    public static boolean isInMeeting() {
        if (!isConfAppCreated()) {
            return false;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        if (isInSlientMode()) {
            return false;
        }
        return true;
    }

    public static boolean isWebinar() {
        boolean isWebinar = false;
        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        if (conf != null) {
            isWebinar = conf.isWebinar();
        }
        return isWebinar;
    }

    public static boolean isHostOrCoHost() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user != null) {
            return (user.isHost() || user.isCoHost());
        }
        return false;
    }

    /**
     * A view-only flag outside a webinar never makes someone a webinar attendee.
     */
    public static boolean isWebinarAttendee() {
        return isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /**
     * cmmUser must be non-null because its fields are read directly. Note that the user's own
     * inSilentMode feeds the waiting-room flag.
     */
    public static YSXInMeetingUserInfo CmmUserToInMeetingUserInfo(CmmUser cmmUser) {
        YSXInMeetingUserInfo inMeetingUserInfo = new YSXInMeetingUserInfo();
        inMeetingUserInfo.setUserId(cmmUser.getNodeId());
        inMeetingUserInfo.setUserName(cmmUser.getScreenName());
        inMeetingUserInfo.setEmail(cmmUser.getEmail());
        inMeetingUserInfo.setInWaitingRoom(cmmUser.inSilentMode());
        inMeetingUserInfo.setRaisedHandState(cmmUser.getRaiseHandState());
        inMeetingUserInfo.setAvatarPath(cmmUser.getSmallPicPath());

        // Role precedence is host, then co-host, then panelist for a webinar user who is neither
        // kind of view-only user, otherwise attendee. For example, a webinar user who is view-only
        // but allowed to talk stays an attendee.
        YSXInMeetingUserInfo.InMeetingUserRole normalRole = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        if (cmmUser.isHost()) {
            normalRole = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
        } else if (cmmUser.isCoHost()) {
            normalRole = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
        } else if (isWebinar() && !cmmUser.isViewOnlyUser() && !cmmUser.isViewOnlyUserCanTalk()) {
            normalRole = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
        }

        // The breakout-room moderator role replaces the computed role, but only while this side is
        // in a breakout meeting.
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr != null && boMgr.isInBOMeeting() && cmmUser.isBOModerator()) {
            inMeetingUserInfo.setInMeetingUserRole(YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR);
        } else {
            inMeetingUserInfo.setInMeetingUserRole(normalRole);
        }

        // When a status object is null, the matching video or audio status keeps the defaults of
        // the new info object.
        ConfAppProtos.CmmVideoStatus cmmVideoStatus = cmmUser.getVideoStatusObj();
        if (cmmVideoStatus != null) {
            inMeetingUserInfo.getVideoStatus().setSending(cmmVideoStatus.getIsSending());
        }

        ConfAppProtos.CmmAudioStatus cmmAudioStatus = cmmUser.getAudioStatusObj();
        if (cmmAudioStatus != null) {
            inMeetingUserInfo.getAudioStatus().setMuted(cmmAudioStatus.getIsMuted());
            inMeetingUserInfo.getAudioStatus().setTalking(cmmAudioStatus.getIsTalking());
            inMeetingUserInfo.getAudioStatus().setAudioType(cmmAudioStatus.getAudiotype());
        }

        // allowTalk is set only for view-only users. Everyone else keeps the default value.
        if (cmmUser.isViewOnlyUser() || cmmUser.isViewOnlyUserCanTalk()) {
            inMeetingUserInfo.getWebinarAttendeeStatus().setAllowTalk(
                    cmmUser.isViewOnlyUserCanTalk());
        }
        return inMeetingUserInfo;
    }

    public static YSXInMeetingUserInfo ZoomQABuddyToInMeetingUserInfo(ZoomQABuddy zoomQABuddy) {
        YSXInMeetingUserInfo inMeetingUserInfo = new YSXInMeetingUserInfo();
        inMeetingUserInfo.setUserId(zoomQABuddy.getNodeID());
        inMeetingUserInfo.setUserName(zoomQABuddy.getName());
        inMeetingUserInfo.setEmail(zoomQABuddy.getEmail());
        inMeetingUserInfo.setRaisedHandState(zoomQABuddy.getRaiseHandStatus());

        // Role codes 2, 0 and 1 map to host, attendee and panelist. Any other code leaves
        // USERROLE_NONE.
        int zoomRole = zoomQABuddy.getRole();
        YSXInMeetingUserInfo.InMeetingUserRole role = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
        switch (zoomRole) {
            case 2:
                role = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
                break;
            case 0:
                role = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
                break;
            case 1:
                role = YSXInMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
                break;
        }
        inMeetingUserInfo.setInMeetingUserRole(role);
        inMeetingUserInfo.getWebinarAttendeeStatus().setAllowTalk(zoomQABuddy.isAttendeeCanTalk());
        return inMeetingUserInfo;
    }

    /**
     * The frame at stackIndex gives the name checked, built as class name, a dot and method name.
     * With no conference context or no SDK conference context, the call is allowed and true is
     * returned.
     */
    public static synchronized boolean isValidCall() {

        StackTraceElement element = Thread.currentThread().getStackTrace()[stackIndex];
        final CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (element != null && context != null) {
            SDKConfContext sdkConfContext = context.getSDKConfContext();
            if (sdkConfContext != null) {
                String curMethodName = element.getClassName() + "." + element.getMethodName();
                return sdkConfContext.isVaildCallForSDK(curMethodName, 500);
            }
        }
        return true;
    }

}
