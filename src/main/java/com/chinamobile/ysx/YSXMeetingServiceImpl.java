/*
 * Wraps the SDK's MeetingService so an app can start, join and watch meetings through YSX types,
 * and mirrors each meeting's lifecycle to a backend over HTTP. Start and join calls first check
 * the input. They then refuse repeats for one second, check trial time through checkIsTrail and
 * call the SDK on the UI thread. Results go to the YSXMessageListener kept in a field, so the most
 * recent caller's listener also receives later trial and error codes. onMeetingStatusChanged
 * stores the meeting identity in instance and static fields, posts status changes, starts the
 * trial countdown and forwards each status to registered listeners. In-meeting user events become
 * one status line per user, held in a map and reported in batches after one quiet second; the
 * remaining methods each send one request and pass the parsed reply to a ResponseListenerCommon.
 */
package com.chinamobile.ysx;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.mfastjson.JSON;
import com.alibaba.mfastjson.TypeReference;
import com.chinamobile.ysx.auther.bean.YSXUser;
import com.chinamobile.ysx.bean.InmeetingLimit;
import com.chinamobile.ysx.bean.Result;
import com.chinamobile.ysx.bean.ScheduledMeetingInfo;
import com.chinamobile.ysx.bean.WebinarMeetingInfo;
import com.chinamobile.ysx.bean.YSXMeetingInfo;
import com.chinamobile.ysx.bean.YSXMeetingInfoSimple;
import com.chinamobile.ysx.bean.YSXMeetingList;
import com.chinamobile.ysx.bean.request.RequestSendWebniarInvite;
import com.chinamobile.ysx.bean.request.RequestUpdateWebniarBean;
import com.chinamobile.ysx.bean.request.RequestWebinarBean;
import com.chinamobile.ysx.http.Httpurl;
import com.chinamobile.ysx.okhttp.Call;
import com.chinamobile.ysx.okhttp.Callback;
import com.chinamobile.ysx.okhttp.MediaType;
import com.chinamobile.ysx.okhttp.OkHttpClient;
import com.chinamobile.ysx.okhttp.Request;
import com.chinamobile.ysx.okhttp.RequestBody;
import com.chinamobile.ysx.okhttp.Response;
import com.chinamobile.ysx.responselistener.ResponseListenerCommon;
import com.chinamobile.ysx.utils.AppUtil;
import com.chinamobile.ysx.utils.OkHttpManage;
import com.chinamobile.ysx.utils.ThreadPoolManager;
import com.chinamobile.ysx.utils.logging.Logcat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.androidlib.util.ListenerList;
import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams4APIUser;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;

/**
 * Implements both SDK listener interfaces so that meeting-status and dial-out events arrive at the
 * same object that starts and joins meetings and owns the shared state below.
 */
public class YSXMeetingServiceImpl implements YSXMeetingService, MeetingServiceListener,
        DialOutStatusListener {

    private static final String TAG = YSXMeetingServiceImpl.class.getName();
    /**
     * Receivers of callBackMeetingStatus; several may be registered, and each gets every
     * translated status.
     */
    ListenerList ysxMeetingServiceListener = new ListenerList();
    /**
     * Holds one dial-out listener; each add or remove call replaces it, and onDialOutStatusChanged
     * forwards to whatever is stored here.
     */
    YSXDialOutStatusListener zmDialOutStatusListener;
    /**
     * topic, Agenda and participants are saved by startInstantMeeting and read only once the
     * meeting is in progress, when createInstanceMeeting sends them.
     */
    String topic;
    String Agenda;
    String participants;
    /**
     * One of these three values is copied into meetingTy by each start or join path, and
     * onMeetingStatusChanged branches on it.
     */
    private final String INSTANCEMEETING = "instance";
    private final String STARTMEETING = "start";
    private final String JOINMEETING = "join";
    /**
     * Trial countdown built by countdown(); it is cancelled when the SDK reports
     * MEETING_STATUS_DISCONNECTING.
     */
    CountDownTimer countDownTimer;
    /**
     * Listener of the latest start or join call; checkIsTrail, commonJoinMeeting and the countdown
     * report through this field rather than through a parameter.
     */
    YSXMessageListener ysxMessageListener;
    String meetingTy;
    /**
     * new Handler() binds to the Looper of the constructing thread, as do the CountDownTimer
     * fields, so this object must be built on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    /**
     * meetingId and meetingNo identify the current meeting in every backend request; meetingNo
     * must hold a decimal number because the request builders parse it with Long.parseLong.
     */
    String meetingId;
    String meetingNo;
    /**
     * Caller-supplied meeting type; type 1 enables the number lookup in joinMeetingWithParams, the
     * invite answer after joining and the value returned by getCurrentHDMeetingID.
     */
    int meetingType;
    /**
     * Static, so every instance shares it; set from the SDK when the meeting is in progress and
     * sent as MeetingUUId, with an empty string while it is still null.
     */
    public static String MeetingUUID;
    /**
     * These request maps are created once and reused, so each send overwrites the same keys, and a
     * key put by one method stays for the next send that uses the map.
     */
    private HashMap<String, Object> creatInstanceMap;
    private HashMap<String, Object> notifyMap;
    private HashMap<String, Object> postInviteMap;
    /**
     * Last user reported as sharing; kept so the stop-sharing event, which arrives with id -1, can
     * still be reported against that user.
     */
    private long shareUserId;
    private List<Long> userListMinIds;
    private List<Long> userListMaxIds;
    private static int collectUserState = 0;
    YSXSdk mYsxSDK;
    /**
     * Set when a start or join call gets past the status check and cleared by
     * countDownTimerMultiCall one second later; while set, further calls return 105.
     */
    private boolean multiCallFlag = false;

    /**
     * Ensures the five-minute warning 603 is sent at most once per countdown run.
     */
    private boolean isFirstShow = true;
    /**
     * Snapshot of the status lines taken by reportAllData; sendReportUserStatus reads windows of
     * it and removes its lines from userStatusMap.
     */
    List<String> userStatusList;


    /**
     * Time the meeting entered the in-meeting state, in milliseconds; the instant-meeting join
     * listener measures elapsed trial time from it.
     */
    public static long trailInstantMeetingStartMillis = 0;

    public static long trailOnmeetinguserjopinMillis = 0;

    /**
     * One-second guard against repeated start and join calls; only onFinish matters, and it makes
     * the next call possible again.
     */
    CountDownTimer countDownTimerMultiCall = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            multiCallFlag = false;
        }
    };

    /**
     * Debounce timer for user-status reports: every event restarts it, so reportAllData runs about
     * one second after the last event of a burst, e.g. events at 0, 0.4 and 0.9 s give one report
     * near 1.9 s.
     */
    private CountDownTimer collectReportCountDownTimer = new CountDownTimer(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            reportAllData();
        }
    };

    /**
     * Holds the latest status line per user id. A later event for the same user overwrites the
     * earlier one. Reported lines are removed from the map when a batch is sent.
     */
    private HashMap<Long, String> userStatusMap = new HashMap<>();
    private HashMap<Long, JSONObject> deWeightMap = new HashMap<>();
    private JSONObject userJsonsObj = new JSONObject();
    private JSONArray userJsons = new JSONArray();
    private volatile boolean hasStart = false;

    /**
     * Number of status lines sent per report request; sendReportUserStatus advances its window by
     * this amount.
     */
    private int batchReportSize = 200;


    /**
     * Registers three groups of callbacks: user events and screen-share events from
     * InMeetingService, each mapped to a numeric event type for the status report, and this object
     * on MeetingService when the SDK is initialized.
     */
    public YSXMeetingServiceImpl(YSXSdk mYsxSDK) {
        this.mYsxSDK = mYsxSDK;
        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();

        inMeetingService.addListener(new AbsInmeetingServiceListener() {

            @Override
            public void onMeetingUserJoin(List<Long> lstUserID) {
                //  user join callback
                if (TextUtils.isEmpty(MeetingUUID)) {
                    return;
                }
                // Event type 1 is join and 2 is leave; audio is 3, video 4, sharing 5 and host
                // change 6, and each goes through sendMeetingUserStatus.
                for (Long userId : lstUserID) {
                    sendMeetingUserStatus(1, userId);
                }

            }

            @Override
            public void onMeetingUserLeave(List<Long> lstUserID) {
                // user leave callback
                if (TextUtils.isEmpty(MeetingUUID)) {
                    return;
                }
                for (Long userId : lstUserID) {
                    sendMeetingUserStatus(2, userId);
                }

            }

            @Override
            public void onUserVideoStatusChanged(long userId) {
                //callback of video status
                sendMeetingUserStatus(4, userId);
            }

            @Override
            public void onUserAudioStatusChanged(long userId) {
                //callback of audio status
                sendMeetingUserStatus(3, userId);
            }

            @Override
            public void onMeetingHostChanged(long userId) {
                //The callback when meeting host changed
                sendMeetingUserStatus(6, userId);
            }
        });

        InMeetingShareController shareController = inMeetingService.getInMeetingShareController();
        shareController.addListener(new InMeetingShareController.InMeetingShareListener() {
            @Override
            public void onShareActiveUser(long userId) {
                //When the current user start or stop screen share, the callback of the startShareScreen
                if (userId == -1) {
                    sendMeetingUserStatus(5, shareUserId);
                } else {
                    shareUserId = userId;
                    sendMeetingUserStatus(5, userId);
                }

            }

            @Override
            public void onShareUserReceivingStatus(long userId) {

            }
        });

        // Without an initialized SDK this object receives no meeting-status events, and
        // onMeetingStatusChanged never runs.
        MeetingService meetingService = getMeetingService();
        if (meetingService != null)
            meetingService.addListener(this);
    }

    /**
     * Returns null until the SDK is initialized; every wrapper below checks for null and falls
     * back to a default instead of calling into the SDK.
     */
    private MeetingService getMeetingService() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getMeetingService() : null;
    }


    /**
     * Copies the caller's start options into the SDK type; with null opts the SDK object keeps its
     * own defaults, including its default driving-mode setting.
     */
    private StartMeetingOptions getStartMeetingOpts(YSXStartMeetingOptions opts) {
        StartMeetingOptions result = new StartMeetingOptions();
        if (opts != null) {
            // no_driving_mode is set to true whatever opts holds.
            result.no_driving_mode = true;
            result.no_invite = opts.no_invite;
            result.no_meeting_end_message = opts.no_meeting_end_message;
            result.no_meeting_error_message = opts.no_meeting_error_message;
            result.no_titlebar = opts.no_titlebar;
            result.no_bottom_toolbar = opts.no_bottom_toolbar;
            // phone dial-in and dial-out are always offered
            result.no_dial_in_via_phone = false;
            result.no_dial_out_to_phone = false;
            result.no_disconnect_audio = opts.no_disconnect_audio;
            result.no_share = opts.no_share;
            result.no_video = opts.no_video;
            result.invite_options = opts.invite_options;
            result.meeting_views_options = opts.meeting_views_options;
            result.participant_id = opts.participant_id;
            result.custom_meeting_id = opts.custom_meeting_id;
            result.no_audio = opts.no_audio;
        }
        return result;
    }

    /**
     * Carries only the meeting number and vanity id; normalParam must not be null, which
     * startMeetingWithParams checks before calling.
     */
    private StartMeetingParams4NormalUser getStartMeetingParamsNormalUser(YSXStartMeetingParams normalParam) {
        StartMeetingParams4NormalUser userParams = new StartMeetingParams4NormalUser();
        userParams.meetingNo = normalParam.meetingNo;
        userParams.vanityID = normalParam.vanityID;
        return userParams;
    }

    /**
     * Returns null unless api is the API-user subtype, so callers pick the builder that matches
     * the runtime type first.
     */
    private StartMeetingParams4APIUser getStartMeetingParams4APIUser(YSXStartMeetingParams api) {
        StartMeetingParams4APIUser userParams = null;
        if (api instanceof YSXStartMeetingParams4APIUser) {
            userParams = new StartMeetingParams4APIUser();
            userParams.meetingNo = api.meetingNo;
            userParams.vanityID = api.vanityID;
            userParams.displayName = ((YSXStartMeetingParams4APIUser) api).displayName;
            userParams.userId = ((YSXStartMeetingParams4APIUser) api).userId;
            userParams.zoomToken = ((YSXStartMeetingParams4APIUser) api).zoomToken;
        }
        return userParams;
    }

    /**
     * Returns null unless the argument is the without-login subtype; copies the user id, user type
     * and both tokens the SDK needs to start without a login.
     */
    private StartMeetingParamsWithoutLogin getStartMeetingParamsWithoutLogin(YSXStartMeetingParams withoutLogin) {
        StartMeetingParamsWithoutLogin userParams = null;
        if (withoutLogin instanceof YSXStartMeetingParamsWithoutLogin) {
            userParams = new StartMeetingParamsWithoutLogin();
            userParams.meetingNo = withoutLogin.meetingNo;
            userParams.vanityID = withoutLogin.vanityID;
            userParams.displayName = ((YSXStartMeetingParamsWithoutLogin) withoutLogin).displayName;
            userParams.userId = ((YSXStartMeetingParamsWithoutLogin) withoutLogin).userId;
            userParams.userType = ((YSXStartMeetingParamsWithoutLogin) withoutLogin).userType;
            userParams.zoomAccessToken = ((YSXStartMeetingParamsWithoutLogin) withoutLogin).zoomAccessToken;
            userParams.zoomToken = ((YSXStartMeetingParamsWithoutLogin) withoutLogin).zoomToken;
        }
        return userParams;
    }

    /**
     * Unlike the start and join builders, copies both dial-phone flags as given and sets no
     * no_audio field.
     */
    final InstantMeetingOptions getInstantMeetingOpts(YSXInstantMeetingOptions opts) {
        InstantMeetingOptions result = new InstantMeetingOptions();
        if (opts != null) {
            result.no_driving_mode = opts.no_driving_mode;
            result.no_invite = opts.no_invite;
            result.no_meeting_end_message = opts.no_meeting_end_message;
            result.no_meeting_error_message = opts.no_meeting_error_message;
            result.no_titlebar = opts.no_titlebar;
            result.no_bottom_toolbar = opts.no_bottom_toolbar;
            result.no_dial_in_via_phone = opts.no_dial_in_via_phone;
            result.no_dial_out_to_phone = opts.no_dial_out_to_phone;
            result.no_disconnect_audio = opts.no_disconnect_audio;
            result.no_share = opts.no_share;
            result.no_video = opts.no_video;
            result.invite_options = opts.invite_options;
            result.meeting_views_options = opts.meeting_views_options;
            result.participant_id = opts.participant_id;
            result.custom_meeting_id = opts.custom_meeting_id;
        }
        return result;
    }

    /**
     * Join options: dial flags are forced as in getStartMeetingOpts, and webinar_token is passed
     * through so webinar joins can carry it.
     */
    private JoinMeetingOptions getJoinMeetingOptions(YSXJoinMeetingOptions opts) {
        JoinMeetingOptions result = new JoinMeetingOptions();
        if (opts != null) {
            result.no_driving_mode = opts.no_driving_mode;
            result.no_invite = opts.no_invite;
            result.no_meeting_end_message = opts.no_meeting_end_message;
            result.no_meeting_error_message = opts.no_meeting_error_message;
            result.no_titlebar = opts.no_titlebar;
            result.no_bottom_toolbar = opts.no_bottom_toolbar;
            // phone dial-in and dial-out are always offered
            result.no_dial_in_via_phone = false;
            result.no_dial_out_to_phone = false;
            result.no_disconnect_audio = opts.no_disconnect_audio;
            result.no_share = opts.no_share;
            result.no_video = opts.no_video;
            result.invite_options = opts.invite_options;
            result.meeting_views_options = opts.meeting_views_options;
            result.participant_id = opts.participant_id;
            result.custom_meeting_id = opts.custom_meeting_id;
            result.no_audio = opts.no_audio;
            result.webinar_token = opts.webinar_token;
        }
        return result;
    }

    @Override
    public void addListener(YSXMeetingServiceListener listener) {
        ysxMeetingServiceListener.add(listener);
    }

    @Override
    public void removeListener(YSXMeetingServiceListener listener) {
        ysxMeetingServiceListener.remove(listener);
    }


    /**
     * Registers this object, not the given listener, with the SDK; onDialOutStatusChanged then
     * relays events to the stored listener.
     */
    @Override
    public void addDialOutListener(YSXDialOutStatusListener listener) {
        zmDialOutStatusListener = listener;
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            meetingService.addDialOutListener(this);
        }
    }

    @Override
    public void removeDialOutListener(YSXDialOutStatusListener listener) {
        zmDialOutStatusListener = listener;
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            meetingService.removeDialOutListener(this);
        }
    }

    /**
     * Returns 100 when the request was accepted and the outcome will reach ysxMessageListener; 101
     * wrong meeting status, 102 no meeting id, 103 no meeting number, 105 repeated call within a
     * second, 107 not logged in.
     */
    @Override
    public int startMeeting(Context context, String meetingId, int userType, int meetingType,
                            final String meetingNo, final String displayName,
                            YSXStartMeetingOptions opts, YSXMessageListener ysxMessageListener) {

        // getMeetingStatus returns null when the SDK is not initialized, which is also not IDLE,
        // so that case returns 101 as well.
        if (getMeetingStatus() != YSXMeetingStatus.MEETING_STATUS_IDLE) {
            ysxMessageListener.onCallBack(101, "invalid meetingstatus");
            return 101;
        }
        if (multiCallFlag) {
            return 105;
        }
        // The flag is cleared only by the timer one second after it starts, so a call that then
        // fails with 102, 103 or 107 still blocks any retry for that second.
        countDownTimerMultiCall.start();
        multiCallFlag = true;
        // The listener and meeting identity are stored before checkIsTrail, because checkIsTrail
        // and the later status handling read these fields.
        this.ysxMessageListener = ysxMessageListener;
        this.meetingId = meetingId;
        this.meetingNo = meetingNo;
        this.meetingType = meetingType;
        meetingTy = STARTMEETING;
        if (TextUtils.isEmpty(meetingId)) {
            Logcat.i("action", "meetingid  is empty");
            Toast.makeText(context, context.getResources().getString(R.string.needmeetingid), Toast.LENGTH_SHORT).show();
            return 102;
        }
        if (TextUtils.isEmpty(meetingNo)) {
            Logcat.i("action", "startmeeting meetingNo  is empty");
            Toast.makeText(context, context.getResources().getString(R.string.needmeetingnum), Toast.LENGTH_SHORT).show();
            return 103;
        }
        YSXUser user = AppUtil.getInstance().getYSXUser();
        if (user == null) {
            Toast.makeText(context, context.getResources().getString(R.string.user_not_login), Toast.LENGTH_SHORT).show();
            return 107;
        }


        // For a trial user onNext runs only after the server reports more than 60 seconds left;
        // otherwise onNext runs at once on this thread.
        checkIsTrail(user, context, new Checkistrailcallback() {
            @Override
            public void onNext() {
                MeetingService meetingService = getMeetingService();
                int ret = -1;
                if (meetingService != null) {
                    // start meeting for normal user
                    ret = meetingService.startMeeting(context,AppUtil.getInstance().getYSXUser().getUserId(),
                            AppUtil.getInstance().getYSXUser().getToken(),userType, String.valueOf(meetingNo), displayName,
                            getStartMeetingOpts(opts));
                    // The SDK's return code is handed over unchanged as the callback code.
                    ysxMessageListener.onCallBack(ret, "");
                }

            }
        });


        // 100 only means the request was accepted; for trial users the SDK call happens later,
        // after the time check returns.
        return 100;
    }

    /**
     * Same checks and codes as startMeeting, except that meetingId and meetingNo are validated
     * before the listener and identity fields are stored.
     */
    @Override
    public int startMeetingWithParams(final Context context, String meetingId, int meetingType, String meetingNo,
                                      final YSXStartMeetingParams params, YSXStartMeetingOptions opts,
                                      YSXMessageListener ysxMessageListener) {

        if (getMeetingStatus() != YSXMeetingStatus.MEETING_STATUS_IDLE) {
            ysxMessageListener.onCallBack(101, "invalid meetingstatus");
            return 101;
        }
        if (multiCallFlag) {
            return 105;
        }
        countDownTimerMultiCall.start();
        multiCallFlag = true;
        if (TextUtils.isEmpty(meetingId)) {
            Toast.makeText(context, context.getResources().getString(R.string.needmeetingid), Toast.LENGTH_SHORT).show();
            return 102;
        }
        if (TextUtils.isEmpty(meetingNo)) {
            Toast.makeText(context, context.getResources().getString(R.string.needmeetingnum), Toast.LENGTH_SHORT).show();
            return 103;
        }
        this.ysxMessageListener = ysxMessageListener;
        this.meetingId = meetingId;
        this.meetingNo = meetingNo;
        this.meetingType = meetingType;
        meetingTy = STARTMEETING;
        YSXUser user = AppUtil.getInstance().getYSXUser();
        if (user == null) {
            Toast.makeText(context, context.getResources().getString(R.string.user_not_login), Toast.LENGTH_SHORT).show();
            return 107;
        }

        checkIsTrail(user, context, new Checkistrailcallback() {
            @Override
            public void onNext() {
                MeetingService meetingService = getMeetingService();
                // The SDK call is posted to the UI thread, so context must be an Activity or the
                // cast throws.
                if (meetingService != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int ret = -1;

                            // Dispatches on the runtime type of params: the base type starts as a
                            // normal user, and each subtype uses its own builder. With null params
                            // no branch runs, and the callback receives -1.
                            if (params != null && !(params instanceof YSXStartMeetingParamsWithoutLogin) && !(params instanceof YSXStartMeetingParams4APIUser)) {
                                // start meeting for normal user
                                ret = meetingService.startMeetingWithParams(context, getStartMeetingParamsNormalUser(params), getStartMeetingOpts(opts));
                            }

                            if (params instanceof YSXStartMeetingParamsWithoutLogin) {
                                // start meeting for user who do not login
                                ret = meetingService.startMeetingWithParams(context, getStartMeetingParamsWithoutLogin(params), getStartMeetingOpts(opts));
                            }

                            if (params instanceof YSXStartMeetingParams4APIUser) {
                                // start meeting for api user
                                ret = meetingService.startMeetingWithParams(context, getStartMeetingParams4APIUser(params), getStartMeetingOpts(opts));
                            }
                            ysxMessageListener.onCallBack(ret, "");
                        }
                    });


                }

            }
        });


        return 100;
    }

    /**
     * Needs a topic (104 when empty); the meeting number and id are not known yet and are read
     * from the SDK once the meeting is in progress.
     */
    @Override
    public int startInstantMeeting(final Context context, String topic, String Agenda, String participants,
                                   final YSXInstantMeetingOptions opts,
                                   YSXMessageListener ysxMessageListener) {

        if (getMeetingStatus() != YSXMeetingStatus.MEETING_STATUS_IDLE) {
            ysxMessageListener.onCallBack(101, "invalid meetingstatus");
            return 101;
        }
        if (multiCallFlag) {
            return 105;
        }
        countDownTimerMultiCall.start();
        multiCallFlag = true;
        if (TextUtils.isEmpty(topic)) {
            Toast.makeText(context, context.getResources().getString(R.string.pleaseinputtopic), Toast.LENGTH_SHORT).show();
            return 104;
        }
        this.ysxMessageListener = ysxMessageListener;
        this.topic = topic;
        this.Agenda = Agenda;
        this.participants = participants;
        meetingTy = INSTANCEMEETING;

        YSXUser user = AppUtil.getInstance().getYSXUser();
        if (user == null) {
            Toast.makeText(context, context.getResources().getString(R.string.user_not_login), Toast.LENGTH_SHORT).show();
            return 107;
        }
        // Inside this lambda, this refers to the enclosing service, so the callback below uses the
        // listener field stored above.
        checkIsTrail(user, context, () -> {
            // A one-element array lets the Runnable write the result, since a captured local must
            // be effectively final.
            final int[] ret = {0};
            final MeetingService meetingService = getMeetingService();

            if (meetingService != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ret[0] = meetingService.startInstantMeeting(context, getInstantMeetingOpts(opts));

                    }
                });
                this.ysxMessageListener.onCallBack(ret[0], "");
            }
        });

        return 100;
    }

    /**
     * Builds join parameters from the plain arguments and delegates; joinMeetingWithParams repeats
     * the status and repeat checks before it acts.
     */
    @Override
    public int joinMeeting(final Context context, String meetingId, String meetingNo, int meetingType,
                           String displayName, String password,
                           YSXJoinMeetingOptions opts, final YSXMessageListener ysxMessageListener) {

        if (getMeetingStatus() != YSXMeetingStatus.MEETING_STATUS_IDLE) {
            ysxMessageListener.onCallBack(101, "invalid meetingstatus");
            return 101;
        }
        if (multiCallFlag) {
            return 105;
        }
        YSXJoinMeetingParams params = new YSXJoinMeetingParams();
        params.meetingNo = meetingNo;
        params.displayName = displayName;
        params.password = password;
        return joinMeetingWithParams(context, meetingId, meetingType, params, opts, ysxMessageListener);
    }

    /**
     * Meetings of type 1 may be joined by meeting id alone: with no number, the bridge number is
     * fetched from the server before joining. Other types need a number (103). Returns 100 once
     * the join is under way.
     */
    @Override
    public int joinMeetingWithParams(final Context context, final String meetingId, final int meetingType,
                                     final YSXJoinMeetingParams params, final YSXJoinMeetingOptions opts,
                                     final YSXMessageListener ysxMessageListener) {

        if (getMeetingStatus() != YSXMeetingStatus.MEETING_STATUS_IDLE) {
            ysxMessageListener.onCallBack(101, "invalid meetingstatus");
            return 101;
        }
        if (multiCallFlag) {
            return 105;
        }
        countDownTimerMultiCall.start();
        multiCallFlag = true;

        this.ysxMessageListener = ysxMessageListener;
        this.meetingId = meetingId;
        // The field meetingNo takes the number from params, which later status requests parse as a
        // long.
        this.meetingNo = params.meetingNo;
        this.meetingType = meetingType;
        meetingTy = JOINMEETING;
        if (meetingType == 1) {
            if (TextUtils.isEmpty(params.meetingNo)) {
                HashMap<String, Object> getJoinMeetingMap = new HashMap<>();
                // The meeting id is sent under the MeetingNo key; the lookup needs a logged-in
                // user because the token is read here without a null check.
                getJoinMeetingMap.put("MeetingNo", meetingId);
                getJoinMeetingMap.put("Token", AppUtil.getInstance().getYSXUser().getToken());
                OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_getJoinMeetingInfo, getJoinMeetingMap, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ysxMessageListener.onCallBack(500, e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(response.body().string());
                                    // optInt gives 0 when Code is missing, so only an explicit
                                    // nonzero Code stops the join, and that Code and Message go to
                                    // the listener.
                                    if (object.optInt("Code") != 0) {
                                        ysxMessageListener.onCallBack(object.getInt("Code"), object.getString("Message"));
                                        return;
                                    }
                                    JSONObject jsonObject = object.getJSONObject("Data");
                                    // This assignment writes the field meetingNo, since no local
                                    // of that name exists here. The long is formatted as a decimal
                                    // string, so a missing bridge shows up as "0", not as an empty
                                    // string.
                                    meetingNo = jsonObject.getLong("MeetingBridgeNo") + "";
                                    YSXMeetingServiceImpl.this.meetingId = jsonObject.getString("MeetingId");
                                    // With a zero bridge number the join stops; Code, which is 0
                                    // at this point, and Message are passed to the listener.
                                    if (TextUtils.isEmpty(meetingNo) || "0".equals(meetingNo)) {
                                        ysxMessageListener.onCallBack(object.getInt("Code"), object.getString("Message"));
                                    } else {
                                        // params is updated so that the SDK join uses the fetched
                                        // bridge number, and the looked-up id is used for the
                                        // limit check.
                                        params.meetingNo = meetingNo;
                                        commonJoinMeeting(YSXMeetingServiceImpl.this.meetingId, YSXMeetingServiceImpl.this.meetingNo, context, params, opts);
                                    }
                                    Logcat.i("response", Httpurl.url_getJoinMeetingInfo + " " + call.request().header("traceid") + " " + object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ysxMessageListener.onCallBack(500, e.getMessage());
                                }
                            }
                        });
                    }
                });

            } else {
                // Here the field meetingNo equals params.meetingNo, which was stored a few lines
                // above.
                commonJoinMeeting(meetingId, meetingNo, context, params, opts);
            }
        } else {
            if (TextUtils.isEmpty(meetingNo)) {
                Toast.makeText(context, context.getResources().getString(R.string.needmeetingnum), Toast.LENGTH_SHORT).show();
                return 103;
            }
            commonJoinMeeting(meetingId, meetingNo, context, params, opts);
        }

        return 100;
    }


    /**
     * Runs the participant-limit check when enabled, then the trial check, then the SDK join on
     * the UI thread. Checks that fail here only show a toast, and the caller has already returned
     * 100.
     */
    private void commonJoinMeeting(String meetingId, final String meetingNo, final Context context,
                                   final YSXJoinMeetingParams params, final YSXJoinMeetingOptions opts) {
        YSXSdk ysxSdk = YSXSdk.getInstance();
        if (TextUtils.isEmpty(meetingId)) {
            Toast.makeText(context, context.getResources().getString(R.string.needmeetingid), Toast.LENGTH_SHORT).show();
            return;
        }
        final YSXUser ysxuser = AppUtil.getInstance().getYSXUser();
        if (ysxuser == null) {
            Toast.makeText(context, context.getResources().getString(R.string.user_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        // One callback serves both paths below, so the SDK join code exists once whether or not
        // the limit check runs.
        Checkistrailcallback checkistrailcallback = new Checkistrailcallback() {
            @Override
            public void onNext() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final MeetingService meetingService = getMeetingService();
                        int ret = -1;
                        if (meetingService != null) {
                            ret = meetingService.joinMeetingWithParams(context, params, getJoinMeetingOptions(opts));
                            ysxMessageListener.onCallBack(ret, "");
                        }
                    }
                });

            }
        };
        // When isLimitNumber is on, the server is asked first; a true Data flag means the meeting
        // is full and the listener gets 604 instead of a join.
        if (ysxSdk.isLimitNumber()) {
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("Id", meetingId);
            map1.put("token", ysxSdk.getYSXuser().getToken());
            OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_check_is_limit, map1, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    ysxMessageListener.onCallBack(500, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-200 reply closes the body and reports the HTTP status code as the
                    // callback code.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        InmeetingLimit inmeetingLimit = JSON.parseObject(result,
                                new TypeReference<InmeetingLimit>() {
                                });
                        if (inmeetingLimit != null && inmeetingLimit.isData()) {
                            ysxMessageListener.onCallBack(604, "超过上限");
                        } else {
                            checkIsTrail(ysxuser, context, checkistrailcallback);
                        }
                        Logcat.i("response", Httpurl.url_check_is_limit + " " + call.request().header("traceid") + " " + result);
                    } else {
                        response.body().close();
                        ysxMessageListener.onCallBack(response.code(), "");
                    }
                }
            });


        } else {
            checkIsTrail(ysxuser, context, checkistrailcallback);
        }
    }

    /**
     * Returns null when the SDK is not initialized; otherwise the SDK status is translated by
     * transferMeetingStatus.
     */
    @Override
    public YSXMeetingStatus getMeetingStatus() {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null)
            return transferMeetingStatus(meetingService.getMeetingStatus());
        else
            return null;
    }

    /**
     * Sends all fields as given; a 200 reply is parsed into ScheduledMeetingInfo, while any other
     * status reaches onFailure with that status as the code.
     */
    @Override
    public void createScheduledMeeting(String topic, String Agenda, String passWord, String participants, String openHostVideo,
                                       String openParticipantsVideo, String Duration, String StartTime, String UTCStartTime, String Token,
                                       final ResponseListenerCommon commonResponseListener) {
        HashMap<String, Object> CreateScheduledMeetingMap = new HashMap<>();
        CreateScheduledMeetingMap.put("Topic", topic);
        CreateScheduledMeetingMap.put("Agenda", Agenda);
        CreateScheduledMeetingMap.put("Password", passWord);
        CreateScheduledMeetingMap.put("Participants", participants);
        CreateScheduledMeetingMap.put("OpenHostVideo", openHostVideo);
        CreateScheduledMeetingMap.put("OpenParticipantsVideo", openParticipantsVideo);
        CreateScheduledMeetingMap.put("Duration", Duration);
        CreateScheduledMeetingMap.put("StartTime", StartTime);
        CreateScheduledMeetingMap.put("UTCStartTime", UTCStartTime);
        CreateScheduledMeetingMap.put("Token", Token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_createScheduledMeeting, CreateScheduledMeetingMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                commonResponseListener.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() == 200) {
                    String result = response.body().string();
                    ScheduledMeetingInfo scheduledMeeting = JSON.parseObject(result,
                            new TypeReference<ScheduledMeetingInfo>() {
                            });
                    commonResponseListener.onResponse(scheduledMeeting);
                    Logcat.i("response", Httpurl.url_createScheduledMeeting + " " + call.request().header("traceid") + " " + result);
                } else {
                    Result result = new Result();
                    result.setCode(response.code());
                    result.setMsg("failieer");
                    commonResponseListener.onFailure(result);
                }

            }
        });
    }

    /**
     * Fetches full meeting details by id; a non-200 reply closes the body and reports the status
     * code through onFailure.
     */
    @Override
    public void getMeetingInfoByID(String Id, String Token, final ResponseListenerCommon responseListenerMeetingInfo) {
        HashMap<String, Object> GetMeetingInfoMap = new HashMap<>();
        GetMeetingInfoMap.put("Id", Id);
        GetMeetingInfoMap.put("Token", Token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_getMeetingInfo, GetMeetingInfoMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerMeetingInfo.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() == 200) {
                    String result = response.body().string();
                    YSXMeetingInfo ysxMeetingInfo = JSON.parseObject(result,
                            new TypeReference<YSXMeetingInfo>() {
                            });
                    responseListenerMeetingInfo.onResponse(ysxMeetingInfo);
                    Logcat.i("response", Httpurl.url_getMeetingInfo + " " + call.request().header("traceid") + " " + result);
                } else {
                    response.body().close();
                    Result result = new Result();
                    result.setCode(response.code());
                    result.setMsg("failieer");
                    responseListenerMeetingInfo.onFailure(result);
                }

            }
        });
    }


    /**
     * The Serial argument is sent under the Token key. optInt gives 0 when Data is missing, and a
     * non-200 reply calls neither listener method.
     */
    @Override
    public void getMeetingStatusByMeetingId(String Id, String Serial, final ResponseListenerCommon responseListenerCommon) {
        HashMap<String, Object> GetMeetingStatusMap = new HashMap<>();
        GetMeetingStatusMap.put("Id", Id);
        GetMeetingStatusMap.put("Token", Serial);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_getMeetingStatus, GetMeetingStatusMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());

                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.code() == 200) {

                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        responseListenerCommon.onResponse(jsonObject.optInt("Data"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Result result1 = new Result();
                        result1.setCode(500);
                        result1.setMsg(e.getMessage());
                        responseListenerCommon.onFailure(result1);
                    }

                    Logcat.i("response", Httpurl.url_getMeetingStatus + " " + call.request().header("traceid") + " " + result);
                }

            }
        });
    }

    /**
     * Only the current host may invite: otherwise the listener gets code 106 at once and no
     * request is sent.
     */
    @Override
    public void sendInvite(String meetingId, String toUsers, String token, final ResponseListenerCommon responseListenerCommon) {
        if(!YSXSdk.getInstance().getInMeetingService().isMeetingHost()){
            Result result = new Result();
            result.setCode(106);
            result.setMsg("invite only for host");
            responseListenerCommon.onFailure(result);
            return;

        }
        HashMap<String, Object> SendInviteMap = new HashMap<>();
        SendInviteMap.put("MeetingId", meetingId);
        SendInviteMap.put("ToUsers", toUsers);
        SendInviteMap.put("Token", token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_sendInvite, SendInviteMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerCommon.onFailure(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only a 200 reply reaches the listener; other statuses end without a callback.
                if (response.code() == 200) {
                    String result = response.body().string();
                    Result result1 = JSON.parseObject(result,
                            new TypeReference<Result>() {
                            });
                    responseListenerCommon.onResponse(result1);
                    Logcat.i("response", Httpurl.url_sendInvite + " " + call.request().header("traceid") + " " + result);
                }

            }
        });
    }

    /**
     * Same request shape as createScheduledMeeting plus Id and minus Password; the reply is parsed
     * as a plain Result.
     */
    @Override
    public void updateMeeting(String Id, String topic, String Agenda, String participants, String openHostVideo,
                              String openParticipantsVideo, String Duration, String StartTime, String UTCStartTime, String Token, final ResponseListenerCommon responseListenerCommon) {
        HashMap<String, Object> UpdateMeetingMap = new HashMap<>();
        UpdateMeetingMap.put("Id", Id);
        UpdateMeetingMap.put("Topic", topic);
        UpdateMeetingMap.put("Agenda", Agenda);
        UpdateMeetingMap.put("Participants", participants);
        UpdateMeetingMap.put("OpenHostVideo", openHostVideo);
        UpdateMeetingMap.put("OpenParticipantsVideo", openParticipantsVideo);
        UpdateMeetingMap.put("Duration", Duration);
        UpdateMeetingMap.put("StartTime", StartTime);
        UpdateMeetingMap.put("UTCStartTime", UTCStartTime);
        UpdateMeetingMap.put("Token", Token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_updateMeeting, UpdateMeetingMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerCommon.onFailure(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Result result1 = JSON.parseObject(result,
                            new TypeReference<Result>() {
                            });
                    responseListenerCommon.onResponse(result1);
                    Logcat.i("response", Httpurl.url_updateMeeting + " " + call.request().header("traceid") + " " + result);
                }
            }
        });
    }

    /**
     * Sends id and token; only a 200 reply is parsed and passed on.
     */
    @Override
    public void deleteMeeting(String Id, String Token, final ResponseListenerCommon responseListenerCommon) {
        HashMap<String, Object> DeleteMeetingMap = new HashMap<>();
        DeleteMeetingMap.put("Id", Id);
        DeleteMeetingMap.put("Token", Token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_deleteMeeting, DeleteMeetingMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerCommon.onFailure(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Result result1 = JSON.parseObject(result,
                            new TypeReference<Result>() {
                            });
                    responseListenerCommon.onResponse(result1);
                    Logcat.i("response", Httpurl.url_deleteMeeting + " " + call.request().header("traceid") + " " + result);
                }
            }
        });
    }

    /**
     * Status, page index and page size are sent as numbers; a 200 reply is parsed into
     * YSXMeetingList.
     */
    @Override
    public void listMeeting(String StartTime, String EndTime, int Status, int PageIndex, int PageSize, String Token,
                            final ResponseListenerCommon responseListenerCommon) {
        HashMap<String, Object> GetMeetingListMap = new HashMap<>();
        GetMeetingListMap.put("StartTime", StartTime);
        GetMeetingListMap.put("EndTime", EndTime);
        GetMeetingListMap.put("Status", Status);
        GetMeetingListMap.put("PageIndex", PageIndex);
        GetMeetingListMap.put("PageSize", PageSize);
        GetMeetingListMap.put("Token", Token);
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_getmeetinglist, GetMeetingListMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    YSXMeetingList result1 = JSON.parseObject(result, new TypeReference<YSXMeetingList>() {
                    });
                    responseListenerCommon.onResponse(result1);

                    Logcat.i("response", Httpurl.url_getmeetinglist + " " + call.request().header("traceid") + " " + result);
                }
            }
        });
    }

    /**
     * This and the wrappers that follow call the SDK only when it is initialized and otherwise do
     * nothing or return a neutral value.
     */
    @Override
    public void leaveCurrentMeeting(boolean bEndMeeting) {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            meetingService.leaveCurrentMeeting(bEndMeeting);
        }
    }

    @Override
    public void pauseCurrentMeeting() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            meetingService.pauseCurrentMeeting();
        }
    }

    @Override
    public void resumeCurrentMeeting() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            meetingService.resumeCurrentMeeting();
        }
    }

    @Override
    public void returnToMeeting(Context context) {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            meetingService.returnToMeeting(context);
        }
    }

    /**
     * Returns an empty string when the SDK is not initialized.
     */
    @Override
    public String getCurrentMeetingID() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            return meetingService.getCurrentRtcMeetingID();
        }
        return "";
    }

    /**
     * Returns 0 when the SDK is not initialized.
     */
    @Override
    public long getCurrentMeetingNumber() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            return meetingService.getCurrentRtcMeetingNumber();
        }
        return 0;
    }

    /**
     * Returns null when the SDK is not initialized, unlike getCurrentMeetingID, which returns an
     * empty string.
     */
    @Override
    public String getCurrentMeetingUrl() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            return meetingService.getCurrentMeetingUrl();
        }
        return null;
    }

    @Override
    public boolean isCurrentMeetingLocked() {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            return meetingService.isCurrentMeetingLocked();
        }
        return false;
    }

    @Override
    public boolean isCurrentMeetingHost() {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            return meetingService.isCurrentMeetingHost();
        }
        return false;
    }

    @Override
    public boolean dialOutUser(String phoneNumber, String username, boolean isSaveNumber) {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            return meetingService.dialOutUser(phoneNumber, username, isSaveNumber);
        }
        return false;
    }

    @Override
    public boolean cancelDialOut(boolean isCancel) {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            return meetingService.cancelDialOut(isCancel);
        }
        return false;
    }


    @Override
    public boolean isDialOutInProgress() {
        MeetingService meetingService = getMeetingService();
        if (meetingService != null) {
            return meetingService.isDialOutInProgress();
        }
        return false;

    }

    @Override
    public boolean isDialoutSupported() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            return meetingService.isDialoutSupported();
        }
        return false;
    }

    @Override
    public boolean isInviteRoomSystemSupported() {
        MeetingService meetingService =
                this.getMeetingService();
        if (meetingService != null) {
            return meetingService.isInviteRoomSystemSupported();
        }
        return false;
    }

    @Override
    public boolean tryRetrieveMicrophone() {
        MeetingService meetingService = this.getMeetingService();
        if (meetingService != null) {
            return meetingService.tryRetrieveMicrophone();
        }
        return false;
    }

    /**
     * Forwards to the stored listener, so addDialOutListener must have stored one before the SDK
     * reports a dial-out change.
     */
    @Override
    public void onDialOutStatusChanged(int status) {
        zmDialOutStatusListener.onDialOutStatusChanged(status);
    }

    /**
     * Static in-meeting user id of this device, set on MEETING_STATUS_INMEETING and sent as
     * ZMUserId in status posts.
     */
    public static long myInmeetingUserId = 0;

    /**
     * Posts one lifecycle status to the server and logs the reply. Nothing is sent while meetingNo
     * is empty, and a non-numeric number makes parseLong throw before the request, e.g.
     * "123456789" is sent as the long 123456789.
     */
    private void notifyMeetingStatusChange(int status, String meetingId, String meetingNo, long myInmeetingUserId) {
        if (notifyMap == null)
            notifyMap = new HashMap<>();

        if (TextUtils.isEmpty(meetingNo))
            return;
        notifyMap.put("Status", status);
        notifyMap.put("Token", AppUtil.getInstance().getYSXUser().getToken());
        notifyMap.put("MeetingId", meetingId);
        notifyMap.put("MeetingNo", Long.parseLong(meetingNo));
        notifyMap.put("MeetingUUId", MeetingUUID == null ? "" : MeetingUUID);
        notifyMap.put("MeetingType", meetingType);
        notifyMap.put("ZMUserId", myInmeetingUserId);


        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_metting_status_change, notifyMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.e("response", Httpurl.url_metting_status_change + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logcat.i("response", Httpurl.url_metting_status_change + " " + call.request().header("traceid") + " " + response.body().string());
            }
        });
    }

    /**
     * Registers an instant meeting with the server after the SDK has given it a number and id. On
     * any reply, successful or not, it posts status 3 and adds a join listener that enforces the
     * trial limit.
     */
    private void createInstanceMeeting(String topic, String Agenda, String participants) {

        if (creatInstanceMap == null)
            creatInstanceMap = new HashMap<>();
        creatInstanceMap.put("MeetingId", meetingId);
        creatInstanceMap.put("Topic", topic);
        creatInstanceMap.put("Agenda", Agenda);
        creatInstanceMap.put("Participants", participants);
        creatInstanceMap.put("MeetingNo", Long.parseLong(meetingNo));
        creatInstanceMap.put("OpenHostVideo", true);
        creatInstanceMap.put("Token", AppUtil.getInstance().getYSXUser().getToken());


        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_createInstanceMeeting, creatInstanceMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.e("response", Httpurl.url_createInstanceMeeting + Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, including a non-200 status, continues to the status post and
                // the listener below; only a transport failure stops here.
                Logcat.i("response", Httpurl.url_createInstanceMeeting + " " + call.request().header("traceid") + " " + response.body().string());

                notifyMeetingStatusChange(3, meetingId, meetingNo, myInmeetingUserId);
                InMeetingService inmeetingservice = ZoomSDK.getInstance().getInMeetingService();

                inmeetingservice.addListener(new AbsInmeetingServiceListener() {
                    @Override
                    public void onMeetingUserJoin(List<Long> lstUserID) {
                        // Applies only to trial users in instant meetings, and only once more than
                        // one participant is present.
                        if (AppUtil.getInstance().getYSXUser().isTrial() && meetingTy.equals(INSTANCEMEETING) && inmeetingservice.getInMeetingUserList().size() > 1) {
                            trailOnmeetinguserjopinMillis = System.currentTimeMillis();
                            //计算时间间隔
                            int dValue = (int) ((trailOnmeetinguserjopinMillis - trailInstantMeetingStartMillis) / 1000);
                            if (dValue > OkHttpManage.timeLeft) {
                                callBackMeetingStatus(YSXMeetingStatus.MEETING_STATUS_TRIAL_END, 0, 0);
                            } else {
                                countdown(OkHttpManage.timeLeft - dValue);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Posts an answer for the current meeting using the stored id and number;
     * onMeetingStatusChanged calls it with 1 after joining a type-1 meeting.
     */
    private void postInviteMeeting(int action) {
        if (postInviteMap == null)
            postInviteMap = new HashMap<>();
        postInviteMap.put("MeetingId", meetingId);
        postInviteMap.put("MeetingNo", Long.parseLong(meetingNo));
        postInviteMap.put("Action", action);
        postInviteMap.put("Token", AppUtil.getInstance().getYSXUser().getToken());


        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_inviteAnswer, postInviteMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.e("response", Httpurl.url_inviteAnswer + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logcat.d("response", Httpurl.url_inviteAnswer + " " + call.request().header("traceid") + " " + response.body().string());
            }
        });
    }

    /**
     * Shares postInviteMap with postInviteMeeting, so the Ticket put here is still in the map when
     * that method later sends.
     */
    @Override
    public void postInviteAnswer(String meetingId, String number, int action, final ResponseListenerCommon responseListenerCommon) {
        if (postInviteMap == null)
            postInviteMap = new HashMap<>();
        postInviteMap.put("Ticket", AppUtil.getInstance().getYSXUser().getApiTicket());
        postInviteMap.put("MeetingId", meetingId);
        postInviteMap.put("MeetingNo", Long.parseLong(number));
        postInviteMap.put("Action", action);
        postInviteMap.put("Token", AppUtil.getInstance().getYSXUser().getToken());


        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_inviteAnswer, postInviteMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Result result = new Result();
                result.setCode(500);
                result.setMsg(e.getMessage());
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed without checking the HTTP status, and whatever
                // JSON.parseObject returns goes to onResponse.
                String result = response.body().string();
                Result result1 = JSON.parseObject(result, new TypeReference<Result>() {
                });
                responseListenerCommon.onResponse(result1);
                Logcat.i("response", Httpurl.url_inviteAnswer + " " + call.request().header("traceid") + " " + result);
            }
        });
    }


    /**
     * Maps each SDK status to the YSX status of the same name; null or any status not listed gives
     * MEETING_STATUS_UNKNOWN.
     */
    private YSXMeetingStatus transferMeetingStatus(MeetingStatus meetingStatus) {
        if (MeetingStatus.MEETING_STATUS_IDLE == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_IDLE;
        }
        if (MeetingStatus.MEETING_STATUS_CONNECTING == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_CONNECTING;
        }
        if (MeetingStatus.MEETING_STATUS_WAITINGFORHOST == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_WAITINGFORHOST;
        }
        if (MeetingStatus.MEETING_STATUS_INMEETING == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_INMEETING;
        }
        if (MeetingStatus.MEETING_STATUS_DISCONNECTING == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_DISCONNECTING;
        }
        if (MeetingStatus.MEETING_STATUS_RECONNECTING == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_RECONNECTING;
        }
        if (MeetingStatus.MEETING_STATUS_FAILED == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_FAILED;
        }
        if (MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM == meetingStatus) {
            return YSXMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM;
        }
        return YSXMeetingStatus.MEETING_STATUS_UNKNOWN;
    }

    /**
     * Called by the SDK for every status change: reacts to the in-meeting, failed and
     * disconnecting states, then forwards the translated status to all listeners in every case.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Stops the trial countdown so it cannot end or warn about a meeting that is already
        // closing.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
        YSXMeetingStatus.MEETING_STATUS_IDLE.value();
        if (MeetingStatus.MEETING_STATUS_INMEETING == meetingStatus) {
            // These values are captured once per entry into the meeting and then used by the
            // status posts, the user reports and the trial listener.
            myInmeetingUserId = ZoomSDK.getInstance().getInMeetingService().getMyUserID();
            MeetingUUID = ZoomSDK.getInstance().getMeetingService().getCurrentRtcMeetingID();
            trailInstantMeetingStartMillis = System.currentTimeMillis();
            int ysxStatus = YSXMeetingStatus.MEETING_STATUS_INMEETING.value();
            MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
            // Instant meetings take their number and id from the SDK and register with the server.
            // Started and joined meetings post the in-meeting status and, for trial users, start
            // the countdown here.
            if (meetingTy.equals(INSTANCEMEETING)) {
                meetingNo = String.valueOf(meetingService.getCurrentRtcMeetingNumber());
                meetingId = meetingService.getCurrentRtcMeetingID();
                createInstanceMeeting(topic, Agenda, participants);
            } else {
                notifyMeetingStatusChange(ysxStatus, meetingId, meetingNo, myInmeetingUserId);
                if (AppUtil.getInstance().getYSXUser().isTrial()) {
                    // OkHttpManage.timeLeft is taken as seconds, because countdown multiplies it
                    // by 1000.
                    countdown(OkHttpManage.timeLeft);
                }
            }


            // Joining a type-1 meeting is reported as invite action 1.
            if (meetingTy.equals(JOINMEETING) && meetingType == 1) {
                postInviteMeeting(1);
            }
        }

        if (MeetingStatus.MEETING_STATUS_FAILED == meetingStatus) {
            notifyMeetingStatusChange(YSXMeetingStatus.MEETING_STATUS_FAILED.value(), meetingId, meetingNo, myInmeetingUserId);
        }

        if (MeetingStatus.MEETING_STATUS_DISCONNECTING == meetingStatus) {
            notifyMeetingStatusChange(YSXMeetingStatus.MEETING_STATUS_DISCONNECTING.value(), meetingId, meetingNo, myInmeetingUserId);
        }
        // Runs for every status, so listeners also see the connecting and unknown states as well
        // as the ones handled above.
        callBackMeetingStatus(transferMeetingStatus(meetingStatus), errorCode, internalErrorCode);
    }


    /**
     * Runs a trial countdown of time seconds with a tick every 5 s. The timer object is built only
     * on the first call; later calls cancel and restart that same object.
     */
    public void countdown(int time) {
        isFirstShow = true;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time * 1000, 5000) {


                @Override
                public void onTick(long millisUntilFinished) {
                    Logcat.i(TAG, millisUntilFinished + "");
                    // Sends 603 once when between 290 and 300 s remain. With 5-second ticks the
                    // 10-second window normally catches a tick, but a countdown started below 290
                    // s never warns.
                    if (millisUntilFinished >= 290 * 1000 && millisUntilFinished <= 300 * 1000 && isFirstShow) {
                        if (ysxMessageListener != null) {
                            ysxMessageListener.onCallBack(603, "Leave the meeting in five minutes");
                        }
                        isFirstShow = false;
                    }
                }

                @Override
                public void onFinish() {
                    // The meeting is left and TRIAL_END reported only if the user is still a trial
                    // user when time runs out.
                    if (AppUtil.getInstance().getYSXUser().isTrial()) {
                        leaveCurrentMeeting(false);
                        callBackMeetingStatus(YSXMeetingStatus.MEETING_STATUS_TRIAL_END, 0, 0);
                    }
                }
            };
        }
        // cancel before start makes a repeated call restart the countdown from its full length
        // instead of running a second schedule.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Sends the status to every listener registered through addListener, in the order
     * ListenerList.getAll returns them.
     */
    private void callBackMeetingStatus(YSXMeetingStatus ysxStatus, int errorCode, int internalErrorCode) {
        Object listeners[] = ysxMeetingServiceListener.getAll();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((YSXMeetingServiceListener) listeners[i]).onMeetingStatusChanged(ysxStatus, errorCode, internalErrorCode);
            }
        }
    }

    /**
     * Non-trial users go straight to onNext. Trial users first ask the server for remaining time:
     * more than 60 s proceeds, e.g. 61 proceeds and 60 gives 601; a failed query gives 602, both
     * through the listener field.
     */
    public void checkIsTrail(YSXUser user, Context context, Checkistrailcallback checkistrailcallback) {

        if (user.isTrial()) {
            OkHttpManage.getInstance().queryTimeLeft(new YSXMeetingTimeCallBackListener() {
                @Override
                public void countCallBackSuccess(int timeLeft) {

                    if (timeLeft > 60) {
                        checkistrailcallback.onNext();
                    } else {
                        Logcat.i("action", "Insufficient trial time");
                        ysxMessageListener.onCallBack(601, context.getResources().getString(R.string.notimeleft));

                    }

                }

                @Override
                public void countCallBackFail(int errorCode, String message) {
                    Logcat.i("action", "queryTimeLeft  failed ");
                    ysxMessageListener.onCallBack(602, context.getResources().getString(R.string.cannotgettimes));
                }
            });
        } else {
            checkistrailcallback.onNext();
        }
    }


    /**
     * Continuation run once the trial check passes; the start and join paths put their SDK call in
     * it.
     */
    public interface Checkistrailcallback {
        void onNext();
    }

    /**
     * The token argument is not read; the token sent is the signed-in user's from YSXSdk. A reply
     * that parses to null reaches onFailure with code 500 and the raw body as the message.
     */
    @Override
    public void getMeetingInfoByNo(String meetingNo, String token, final ResponseListenerCommon responseListenerCommon) {

        HashMap<String, Object> getInfoMap = new HashMap<>();
        getInfoMap.put("MeetingNo", meetingNo);
        getInfoMap.put("Token", YSXSdk.getInstance().getYSXuser().getToken());

        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_get_meeting_by_no, getInfoMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.w("response", Log.getStackTraceString(e));
                Result result = new Result();
                result.setMsg(e.getMessage());
                result.setCode(500);
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Logcat.i("response", Httpurl.url_get_meeting_by_no + " " + call.request().header("traceid") + " " + result);
                    YSXMeetingInfoSimple ysxMeetingInfoSimple = JSON.parseObject(result,
                            new TypeReference<YSXMeetingInfoSimple>() {
                            });
                    if (ysxMeetingInfoSimple == null) {
                        Result result1 = new Result();
                        result1.setCode(500);
                        result1.setMsg(result);
                        responseListenerCommon.onFailure(result1);
                    } else {
                        responseListenerCommon.onResponse(ysxMeetingInfoSimple);
                    }

                }
            }
        });
    }

    /**
     * The request bean goes to baseHttpRequestComplex, not a key map; a 200 reply is parsed into
     * WebinarMeetingInfo.
     */
    @Override
    public void appointWebninarMeeting(RequestWebinarBean requestWebinarBean, final ResponseListenerCommon responseListenerCommon) {
        OkHttpManage.getInstance().baseHttpRequestComplex(Httpurl.url_webinar_create_scheduleMeeting, requestWebinarBean, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.w("response", Httpurl.url_webinar_create_scheduleMeeting + " " + Log.getStackTraceString(e));
                Result result = new Result();
                result.setMsg(e.getMessage());
                result.setCode(500);
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Logcat.i("response", Httpurl.url_webinar_create_scheduleMeeting + " " + call.request().header("traceid") + " " + result);
                    WebinarMeetingInfo webinarMeetingInfo = JSON.parseObject(result,
                            new TypeReference<WebinarMeetingInfo>() {
                            });
                    responseListenerCommon.onResponse(webinarMeetingInfo);


                }
            }
        });
    }

    /**
     * Same pattern as appointWebninarMeeting, but the reply is parsed as a plain Result.
     */
    @Override
    public void updateWebninarMetting(RequestUpdateWebniarBean requestUpdateWebniarBean, final ResponseListenerCommon responseListenerCommon) {

        OkHttpManage.getInstance().baseHttpRequestComplex(Httpurl.url_webinar_update_Meeting, requestUpdateWebniarBean, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.w("response", Httpurl.url_webinar_update_Meeting + Log.getStackTraceString(e));
                Result result = new Result();
                result.setMsg(e.getMessage());
                result.setCode(500);
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Logcat.i("response", Httpurl.url_webinar_update_Meeting + " " + call.request().header("traceid") + " " + result);

                    Result result1 = JSON.parseObject(result,
                            new TypeReference<Result>() {
                            });
                    responseListenerCommon.onResponse(result1);

                }
            }
        });
    }

    /**
     * Sends the invite bean; a 200 reply is parsed into WebinarMeetingInfo as for creation.
     */
    @Override
    public void sendWebninarInvite(RequestSendWebniarInvite requestSendWebniarInvite, final ResponseListenerCommon responseListenerCommon) {
        OkHttpManage.getInstance().baseHttpRequestComplex(Httpurl.url_webinar_sendinvite, requestSendWebniarInvite, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.w("response", Httpurl.url_webinar_sendinvite + Log.getStackTraceString(e));
                Result result = new Result();
                result.setMsg(e.getMessage());
                result.setCode(500);
                responseListenerCommon.onFailure(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Logcat.i("response", Httpurl.url_webinar_sendinvite + " " + call.request().header("traceid") + " " + result);
                    WebinarMeetingInfo webinarMeetingInfo = JSON.parseObject(result,
                            new TypeReference<WebinarMeetingInfo>() {
                            });

                    responseListenerCommon.onResponse(webinarMeetingInfo);

                }

            }
        });
    }

    /**
     * The meetingNo argument is sent under the MeetingId key, and the token comes from YSXSdk, not
     * from the token argument.
     */
    @Override
    public void cancelWebninarMeeting(String meetingNo, String token, final ResponseListenerCommon responseListenerCommon) {
        HashMap<String, Object> cancelMap = new HashMap<>();
        cancelMap.put("MeetingId", meetingNo);
        cancelMap.put("Token", YSXSdk.getInstance().getYSXuser().getToken());
        OkHttpManage.getInstance().baseHttpRequest(Httpurl.url_webinar_cancel, cancelMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logcat.w("response", Httpurl.url_webinar_cancel + Log.getStackTraceString(e));
                Result result = new Result();
                result.setMsg(e.getMessage());
                result.setCode(500);
                responseListenerCommon.onFailure(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = response.body().string();
                    Result result1 = JSON.parseObject(result,
                            new TypeReference<Result>() {
                            });
                    responseListenerCommon.onResponse(result1);
                    Logcat.i("response", Httpurl.url_webinar_cancel + " " + call.request().header("traceid") + " " + result);

                }
            }
        });
    }

    /**
     * Returns the type stored by the last start or join call, which this class does not reset when
     * a meeting ends.
     */
    @Override
    public int getCurrentMeetingType() {

        return meetingType;
    }

    /**
     * Only type-1 meetings expose the stored id; other types return an empty string.
     */
    @Override
    public String getCurrentHDMeetingID() {
        if (meetingType == 1)
            return meetingId;
        else
            return "";
    }

    private void reportAllData() {
        try {
            // A new list is made each time, so the windows of a send in progress keep reading
            // their own snapshot.
            userStatusList = new ArrayList<>();
            for (String usersDto : userStatusMap.values()
            ) {
                userStatusList.add(usersDto);
            }
            sendReportUserStatus(0, batchReportSize);
        } catch (Exception e) {
            Logcat.e("meeting", "collectReportCountDownTimerException" + e.toString());
        }
    }

    /**
     * Entry point for every user event. Only the device whose own id is the lowest or highest
     * non-H.323 id reports. For those it restarts the debounce timer and collects the line on the
     * thread pool.
     */
    private void sendMeetingUserStatus(int type, Long userId) {
        // Locks on the class object, so all instances and the collect, report and send steps share
        // one lock.
        synchronized (YSXMeetingServiceImpl.class) {
            try {
                // only the participant with the lowest or highest user id reports
                if (!isMinId() && !isMaxId()) {
                    return;
                }
                // Restarting the timer on each event delays the report until events stop for a
                // second.
                collectReportCountDownTimer.cancel();
                collectReportCountDownTimer.start();

                // Collection runs on a pool thread because it queries the SDK for the user's
                // details.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        collectReportUserStatus(type, userId);
                    }
                });
            } catch (Exception e) {
                Logcat.e("meeting", "sendMeetingUserStatusException" + e.toString());
            }
        }
    }

    /**
     * Sends userStatusList in windows of batchReportSize, one request per window, each on the
     * thread pool. Reported lines are removed from the map only when MeetingId is non-empty, so events collected after
     * the snapshot go into the next report. Example with 450 entries: (0,200) and (200,400) both
     * have more to send, then (400,600) clamps end to 450 and stops. With exactly 200 entries the
     * first window ends at 200 and stops. A start index past the end sends nothing.
     */
    private void sendReportUserStatus(int startIndex, int endIndex) {
        // The lock only covers scheduling the task; the task takes the lock again just for the map
        // removal.
        synchronized (YSXMeetingServiceImpl.class) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject js = new JSONObject();
                        js.put("MeetingType", meetingType);
                        js.put("MeetingUUId", MeetingUUID == null ? "" : MeetingUUID);
                        js.put("MeetingId", meetingId);
                        // parseLong throws for a null or non-numeric meetingNo; the catch below
                        // logs it and this window sends nothing.
                        js.put("MeetingNo", Long.parseLong(meetingNo));
                        js.put("Token", AppUtil.getInstance().getYSXUser().getToken());
                        // JSONObject.put with a null value removes the key, so a null meetingId
                        // reads back as empty here, nothing is sent and the map keeps its lines.
                        if (!TextUtils.isEmpty(js.optString("MeetingId"))) {
                            synchronized (YSXMeetingServiceImpl.class) {
                                // Removes from the map every entry whose text equals a line in the
                                // snapshot, so a user whose status changed after the snapshot
                                // keeps the newer line for the next report.
                                userStatusMap.values().removeAll(userStatusList);
                            }
                            boolean hasNext = true;
                            // Stops when the window starts past the last entry; an empty snapshot
                            // gives size - 1 = -1, so start 0 already returns.
                            if (startIndex > userStatusList.size() - 1) {
                                return;
                            }
                            int end = endIndex;
                            if (userStatusList.size() <= end) {
                                end = userStatusList.size();
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }

                            JSONArray jsonArray = new JSONArray();
                            for (int i = startIndex; i < end; i++) {
                                jsonArray.put(userStatusList.get(i));
                            }
                            js.put("Users", jsonArray);
                            sendReportAllParticipants(js.toString());

                            if (hasNext) {
                                // Only an unclamped window reaches here, so end equals endIndex
                                // and the next window is (start + 200, end + 200).
                                sendReportUserStatus(startIndex + batchReportSize, end + batchReportSize);
                            }
                        }
                    } catch (Exception e) {

                        Logcat.e("meeting", "collectReportCountDownTimerException" + e.toString());
                    }
                }
            });
        }
    }

    /**
     * Builds the line "type,userId,emailLocalPart,bits" for one user and stores it under that
     * user's id, replacing any earlier line for the same user.
     */
    private void collectReportUserStatus(int type, Long userId) {
        synchronized (YSXMeetingServiceImpl.class) {
            InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
            InMeetingUserInfo userInfo = inMeetingService.getUserInfoById(userId);
            try {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(type);
                stringBuffer.append("," + userId);
                // Only the part before the @ of the email is sent; a user without an email gets an
                // empty third field.
                if (TextUtils.isEmpty(userInfo.getEmail())) {
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append("," + userInfo.getEmail().split("@")[0]);
                }
                // status bits: 1 host, 2 audio on, 4 video sending, 8 sharing
                stringBuffer.append("," +
                        ((userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST ? 1 : 0) +
                                (userInfo.getAudioStatus().isMuted() ? 0 : 2) +
                                (userInfo.getVideoStatus().isSending() ? 4 : 0) +
                                ((inMeetingService.getInMeetingShareController().isSharingOut() || inMeetingService.getInMeetingShareController().isOtherSharing())
                                        && userInfo.getUserId() == shareUserId ? 8 : 0)));
                // Example: a host with audio on, video sending and no share gives 1 + 2 + 4 = 7,
                // so an audio event for user 1234 reads "3,1234,abc,7".
                userStatusMap.put(userId, stringBuffer.toString());
            } catch (Exception e) {
                // If building the line throws, the user is still reported with an empty email
                // field and a status of 0.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(type).append("," + userId)
                        .append(",")
                        .append(",0");
                userStatusMap.put(userId, stringBuffer.toString());
            }
        }
    }

    /**
     * True when this device has the lowest in-meeting id, skipping H.323 users; with one user or
     * none it is true, so a lone participant always reports.
     */
    private boolean isMinId() {

        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        List<Long> lstUserID = inMeetingService.getInMeetingUserList();
        userListMinIds = lstUserID;
        if (userListMinIds == null || userListMinIds.size() <= 1) {
            return true;
        }
        // Sorts the list returned by the SDK in place and keeps it in userListMinIds.
        Collections.sort(userListMinIds);
        for (Long userids : userListMinIds
        ) {
            // H.323 users are skipped, so the decision falls to the first other user; e.g. sorted
            // ids 10, 20, 30 with 10 on H.323 make 20 the reporter.
            if (inMeetingService.getUserInfoById(userids).isH323User())
                continue;
            if (inMeetingService.isMyself(userids))
                return true;
            else
                return false;
        }
        // Reached only when every user is an H.323 user, in which case this device does not
        // report.
        return false;
    }

    /**
     * Mirror of isMinId: sorts ascending and then reverses, so the highest non-H.323 id decides.
     */
    private boolean isMaxId() {
        InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        List<Long> lstUserID = inMeetingService.getInMeetingUserList();
        userListMaxIds = lstUserID;
        if (userListMaxIds == null || userListMaxIds.size() <= 1) {
            return true;
        }
        Collections.sort(userListMaxIds);
        Collections.reverse(userListMaxIds);
        for (Long userids : userListMaxIds
        ) {
            if (inMeetingService.getUserInfoById(userids).isH323User())
                continue;
            if (inMeetingService.isMyself(userids))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Posts one JSON batch with its own OkHttpClient and a 60-second connect timeout instead of
     * going through OkHttpManage; failures are only logged.
     */
    private void sendReportAllParticipants(String jsonString) {
        synchronized (YSXMeetingServiceImpl.class) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            Request request = new Request.Builder()
                    .url(Httpurl.url_report_meeting_user_status)
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logcat.w("response", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logcat.i("response", Httpurl.url_report_meeting_user_status + " " + call.request().header("traceid") + " " + response.body().string());

                }
            });
            // Logged after enqueue returns, so this line may appear before or after the reply is
            // logged.
            Logcat.i("request", Httpurl.url_report_meeting_user_status + jsonString);
        }
    }
}
