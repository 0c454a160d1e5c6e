/*
 * A lazily created singleton that configures the Hyphenate IM client, logs in, and turns incoming
 * JSON text messages into Zoom meeting actions. initIM must run before loginHuanXin. It stores the
 * two contexts that later steps read and initialises EMClient with auto-login off. A successful
 * login registers one message listener, which is reused across logins, and a fresh connection
 * listener. Each received message is filtered by its send time, parsed into an InviteMeeting and
 * routed: action 22 stops sharing in the matching meeting, action 3 calls each listed room-system
 * device, and any other action goes to the caller's ImMessageListener.
 */
package com.chinamobile.ysx.iminterface;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chinamobile.ysx.auther.SipDeviceInfo;
import com.chinamobile.ysx.utils.logging.Logcat;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.ZoomSDK;

public class IMSdkUtil {

   private static IMSdkUtil instance;
    private Context context;
    private Application appContext;

    /**
     * The instance is created on the first call; synchronizing on the class keeps two threads from
     * each building one.
     */
    public static synchronized IMSdkUtil getInstance() {
        if (instance == null)
            instance = new IMSdkUtil();
        return instance;
    }


    /**
     * The Context argument goes into the context field, which isMainProcess later reads, and the
     * Application goes into appContext, which the HMS push setup later reads.
     * imOflineLinePushConfig is dereferenced without a check, so it must not be null.
     */
    public void initIM(Application application,Context appContext, IMOflineLinePushConfig imOflineLinePushConfig, IMServer imServer){
        context = appContext;
        this.appContext = application;
        EMOptions options = new EMOptions();

        // Push settings are added only when both the sender ID and the Mi push key are non-empty;
        // the Mi push app ID is passed on without a check of its own.
        if(!TextUtils.isEmpty(imOflineLinePushConfig.getSENDERID())&&!TextUtils.isEmpty(imOflineLinePushConfig.getMI_PUSH_APP_KEY())){
            EMPushConfig.Builder builder = new EMPushConfig.Builder(appContext);
            builder
                    .enableVivoPush()
                    .enableMiPush(imOflineLinePushConfig.getMI_PUSH_APPID(), imOflineLinePushConfig.getMI_PUSH_APP_KEY())
                    .enableHWPush()
                    .enableFCM(imOflineLinePushConfig.getSENDERID());
            options.setPushConfig(builder.build());
        }
        String appkey = "";
        // Without an IMServer the fixed literal key is used as is; otherwise the server's key is
        // used. Either key is logged before it is applied.
        if(imServer==null){
          appkey  = "YOUR_ORG_NAME#YOUR_APP_NAME";
        }else{
            appkey = imServer.getAppKey();
        }
        Logcat.i("imappkey",appkey);
        options.setAppKey(appkey);
        options.setAcceptInvitationAlways(false);
        // With auto-login off, every session needs an explicit loginHuanXin call after initIM.
        options.setAutoLogin(false);
        // 初始化
        EMClient.getInstance().init(appContext, options);
        EMClient.getInstance().setDebugMode(true);

    }

    /**
     * This listener is created only on the first successful login. Its anonymous class captures
     * that call's imMessageListener, so later logins keep delivering to the first listener passed
     * in.
     */
    EMMessageListener msgListener;
    private EMConnectionListener connectionListener;
    /**
     * Returns at once; the result arrives later through the EMCallBack. On failure the error is
     * only logged and neither listener argument is called. Exceptions thrown synchronously by
     * login are caught and printed.
     */
    public void loginHuanXin(final String account, String pwd, final ImConnectionListener imConnectionListener, final ImMessageListener imMessageListener){
        try {
            EMClient.getInstance().login(account, pwd, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                        if (msgListener == null) {
                            msgListener = new EMMessageListener() {

                                @Override
                                public void onMessageReceived(List<EMMessage> messages) {
                                    // A null or empty batch is ignored. Within a batch, each
                                    // message is handled on its own, and a message that is skipped
                                    // does not stop the rest.
                                    if (messages != null) {
                                        if(messages.size()>0){
                                            for (int i=0;i<messages.size();i++){
                                                EMMessage message = messages.get(i);
                                                //消息内容
                                                if(message!=null){
                                                    // Each message is expected to be a text message
                                                    // whose body is a JSON string; empty bodies are
                                                    // skipped.
                                                    EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.getBody();
                                                    String messagepyload = emTextMessageBody.getMessage();
                                                    Logcat.i("im","messagereceived:" + messagepyload);
                                                    if(TextUtils.isEmpty(messagepyload)){
                                                        continue;
                                                    }

                                                    // Send-time filter: when the payload parses and has
                                                    // SendTime, the message is dropped unless
                                                    // TimeUtil.isHuanxinImNotify accepts the converted
                                                    // time. If parsing fails or SendTime is missing,
                                                    // org.json throws JSONException. That is caught
                                                    // here, so the message still goes on to the invite
                                                    // parsing below with no time check.
                                                    try {
                                                        JSONObject js = new JSONObject(messagepyload);
                                                        if(js!=null){
                                                            String sendtime = js.getString("SendTime");
                                                            Logcat.d("im", "received"+js.toString());
                                                            long currentmessagetime = TimeUtil.formatTime(sendtime);
                                                            boolean isnotify = TimeUtil.isHuanxinImNotify(currentmessagetime);
                                                            if (!isnotify) {
                                                                continue;
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The same payload is parsed a second time with
                                                    // fastjson; a null result, from bad JSON or a failed
                                                    // field read, skips the message.
                                                    InviteMeeting inviteMeeting = parseInviteMeetingInfo(messagepyload);
                                                    if(inviteMeeting==null){
                                                        continue;
                                                    }

                                                    // 22: 停止共享, 3: 呼叫设备
                                                    switch (inviteMeeting.getAction()){
                                                        case 22:
                                                            stopMeetingShare(inviteMeeting);
                                                            break;
                                                        case 3:
                                                            // The payload is parsed a third time, with org.json,
                                                            // to read its Devices array; a null or empty device
                                                            // list ends the case without calling anything.
                                                            List<SipDeviceInfo> sipinfos = parseSipInfo(messagepyload);
                                                            if(sipinfos==null||sipinfos.size()==0){
                                                                break;
                                                            }
                                                            for (int j=0;j<sipinfos.size();j++){
                                                                callDevice(sipinfos.get(j));
                                                            }
                                                            break;
                                                        default:
                                                            imMessageListener.onMeassageReceived(inviteMeeting);
                                                            break;
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }


                                @Override
                                public void onCmdMessageReceived(List<EMMessage> messages) {

                                }

                                @Override
                                public void onMessageRead(List<EMMessage> messages) {

                                }

                                @Override
                                public void onMessageDelivered(List<EMMessage> message) {

                                }

                                @Override
                                public void onMessageRecalled(List<EMMessage> messages) {

                                }

                                @Override
                                public void onMessageChanged(EMMessage message, Object change) {

                                }
                            };
                            // Push setup runs only once, together with creating the listener, and
                            // only when this is the app's main process.
                            if (isMainProcess(context)) {
                                HMSPushHelper.getInstance().initHMSAgent(appContext);
                                EMPushHelper.getInstance().setPushListener(new PushListener() {
                                    @Override
                                    public void onError(EMPushType pushType, long errorCode) {
                                        EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                                    }
                                });
                            }

                        }
                        // Groups and conversations are reloaded on every successful login, not
                        // just the first.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // Removing the listener before adding it keeps repeated logins from
                        // registering the same listener twice.
                        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
                        // 注册消息监听
                        EMClient.getInstance().chatManager().addMessageListener(msgListener);

                        // The earlier connection listener, which captured an older
                        // imConnectionListener, is removed. A new one bound to this call's
                        // argument replaces it, so only the latest caller gets connect and
                        // disconnect events.
                        if (connectionListener != null) {
                            EMClient.getInstance().removeConnectionListener(connectionListener);
                        }
                        connectionListener = new EMConnectionListener() {
                            @Override
                            public void onConnected() {
                                Logcat.i("im","onConnected");
                                imConnectionListener.onConnected();
                            }

                            @Override
                            public void onDisconnected(int i) {
                                Logcat.i("im","onDisconnected"+i);
                                imConnectionListener.onDisconnected(i);
                            }
                        };
                        EMClient.getInstance().addConnectionListener(connectionListener);
                }
                @Override
                public void onError(int code, String message) {
                    Logcat.w("IM   onError", "==" + message);
                }
                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds this process's pid among the running app processes and treats it as the main process
     * when its name equals the package name. It returns false if the pid is not in that list.
     */
    public boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getApplicationInfo().packageName.equals(process.processName);
            }
        }
        return false;
    }

    /**
     * Calls logout with true and ignores the outcome. The message and connection listeners added
     * by loginHuanXin stay registered and stored in the singleton.
     */
    public void logoutIm(){
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }


            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Stops sharing only when the Zoom SDK is initialised, both services exist, and the invite's
     * meeting number equals the current RTC meeting number. For example, an invite for meeting 5
     * while in meeting 7 does nothing. Any exception is logged, not thrown.
     */
    private void stopMeetingShare(InviteMeeting inviteMeeting){

            try {
                ZoomSDK zoomSDK = ZoomSDK.getInstance();
                if(!zoomSDK.isInitialized()){
                    return;
                }
                final InMeetingService inMeetingService = zoomSDK.getInMeetingService();
                if(inMeetingService==null){
                    return;
                }
                MeetingService meetingService = zoomSDK.getMeetingService();
                if(meetingService == null){
                    return;
                }
                long currentMeetingId = 0;
                currentMeetingId = zoomSDK.getMeetingService().getCurrentRtcMeetingNumber();
                if(inviteMeeting.getMeetingNo() == currentMeetingId){
                    // The stop call is posted to the main thread's Handler instead of running on
                    // the thread that delivered the IM message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            InMeetingShareController mInMeetingShareController = inMeetingService.getInMeetingShareController();
                            mInMeetingShareController.stopShareView();
                        }
                    });

                }
            }catch (Exception e){
                Logcat.e("IM   onError", "==" + e.toString());
            }
    }


    /**
     * Reads each field with fastjson only when its key is present and otherwise keeps a default:
     * Action and AnswerCode -1, numbers 0, booleans false, strings empty. So
     * {"Action":3,"MeetingNo":987} yields action 3 and meeting 987, with every other field at its
     * default. Empty input, a null parse or any exception all give null.
     */
    private InviteMeeting parseInviteMeetingInfo(String jsonStr){
        if(TextUtils.isEmpty(jsonStr)){
            return null;
        }
        try {
            com.alibaba.mfastjson.JSONObject jsonObject = com.alibaba.mfastjson.JSONObject.parseObject(jsonStr);
            if(jsonObject==null){
                return null;
            }
            boolean isMeetingEnd =false;
            String OwnerId ="";
            String UTCSendTime ="";
            long MeetingNo =0;
            String MeetingId ="";
            int Action =-1;
            String Topic ="";
            String Ids ="";
            String StartTime ="";
            int MeetingType =0 ;
            String SendTime ="";
            String UserName ="";

            String HeadPath ="";
            boolean DisableAudio =false ;
            boolean DisableVideo =false;
            int AnswerCode =-1 ;
            String Mobile ="";

            // getBoolean and getInteger return boxed values that are unboxed here. A key present
            // with a JSON null value throws NullPointerException, and the catch below then makes
            // the whole result null.
            if(jsonObject.containsKey("IsMeetingEnd")){
                 isMeetingEnd = jsonObject.getBoolean("IsMeetingEnd");
            }
            if(jsonObject.containsKey("OwnerId")){
                OwnerId = jsonObject.getString("OwnerId");
            }

            if(jsonObject.containsKey("UTCSendTime")){
                UTCSendTime = jsonObject.getString("UTCSendTime");
            }
            if(jsonObject.containsKey("UserName")){
                UserName = jsonObject.getString("UserName");
            }

            if(jsonObject.containsKey("MeetingNo")){
                MeetingNo = jsonObject.getLongValue("MeetingNo");
            }
            if(jsonObject.containsKey("MeetingId")){
                MeetingId = jsonObject.getString("MeetingId");
            }

            if(jsonObject.containsKey("Action")){
                Action = jsonObject.getIntValue("Action");
            }

            if(jsonObject.containsKey("Topic")){
                Topic = jsonObject.getString("Topic");
            }

            // The JSON key is Id, but the value is stored through setIds.
            if(jsonObject.containsKey("Id")){
                Ids = jsonObject.getString("Id");
            }

            if(jsonObject.containsKey("StartTime")){
                StartTime = jsonObject.getString("StartTime");
            }

            if(jsonObject.containsKey("MeetingType")){
                MeetingType = jsonObject.getIntValue("MeetingType");
            }

            if(jsonObject.containsKey("SendTime")){
                SendTime = jsonObject.getString("SendTime");
            }

            if(jsonObject.containsKey("HeadPath")){
                HeadPath = jsonObject.getString("HeadPath");
            }

            if(jsonObject.containsKey("DisableAudio")){
                DisableAudio = jsonObject.getBoolean("DisableAudio");
            }

            if(jsonObject.containsKey("DisableVideo")){
                DisableVideo = jsonObject.getBoolean("DisableVideo");
            }

            if(jsonObject.containsKey("AnswerCode")){
                AnswerCode = jsonObject.getInteger("AnswerCode");
            }

            if(jsonObject.containsKey("Mobile")){
                Mobile = jsonObject.getString("Mobile");
            }

            InviteMeeting inviteMeeting = new InviteMeeting();
            inviteMeeting.setMeetingEnd(isMeetingEnd);
            inviteMeeting.setOwnerId(OwnerId);
            inviteMeeting.setUTCSendTime(UTCSendTime);
            inviteMeeting.setAction(Action);
            inviteMeeting.setIds(Ids);
            inviteMeeting.setMeetingId(MeetingId);
            inviteMeeting.setMeetingNo(MeetingNo);
            inviteMeeting.setMeetingType(MeetingType);
            inviteMeeting.setStartTime(StartTime);
            inviteMeeting.setTopic(Topic);
            inviteMeeting.setSendTime(SendTime);
            inviteMeeting.setUserName(UserName);
            inviteMeeting.setHeadPath(HeadPath);
            inviteMeeting.setDisableAudio(DisableAudio);
            inviteMeeting.setDisableVideo(DisableVideo);
            inviteMeeting.setAnswerCode(AnswerCode);
            inviteMeeting.setMobile(Mobile);

            return inviteMeeting;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

   /**
    * Builds one SipDeviceInfo per Devices entry, each copying the top-level MeetingNo and
    * SendTime. Two entries under MeetingNo 5 give two infos, both with meeting 5. A missing
    * Devices key gives an empty list, not null. Null comes only from empty input or an exception,
    * such as an entry that is not an object, which discards the whole list.
    */
   private List<SipDeviceInfo> parseSipInfo(String jsonStr){
       if(TextUtils.isEmpty(jsonStr)){
           return null;
       }
       SipDeviceInfo sipDeviceInfo = null;
       try {
           JSONObject jsonObject = new JSONObject(jsonStr);
           List<SipDeviceInfo> sipDeviceInfos = new ArrayList<>();
           long meetingNo = 0;
           if(jsonObject.has("MeetingNo")){
               meetingNo = jsonObject.getLong("MeetingNo");
           }
           String sendTime = "";
           if(jsonObject.has("SendTime")){
               sendTime = jsonObject.getString("SendTime");
           }
           JSONArray jsonArray =  null;
           if(jsonObject.has("Devices")){
               jsonArray = jsonObject.getJSONArray("Devices");
           }
           if(jsonArray!=null){
               for (int i=0;i < jsonArray.length(); i++){
                   JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                   if(jsonObject1==null){
                       continue;
                   }
                   // Missing DeviceName or IP leaves an empty string, and a missing DeviceType
                   // leaves 0.
                   String deviceName ="";
                   int deviceType =0;
                   String ip="";
                   if(jsonObject1.has("DeviceName")){
                       deviceName = jsonObject1.getString("DeviceName");
                   }
                   if(jsonObject1.has("DeviceType")){
                       deviceType = jsonObject1.getInt("DeviceType");
                   }
                   if(jsonObject1.has("IP")){
                       ip = jsonObject1.getString("IP");
                   }
                   sipDeviceInfo = new SipDeviceInfo();
                   sipDeviceInfo.setMeetingNo(meetingNo);
                   sipDeviceInfo.setSendTime(sendTime);
                   sipDeviceInfo.setDeviceType(deviceType);
                   sipDeviceInfo.setIp(ip);
                   sipDeviceInfo.setDeviceName(deviceName);
                   sipDeviceInfos.add(sipDeviceInfo);
               }
           }
           return sipDeviceInfos;
       }catch (Exception e){
           e.printStackTrace();
       }
       return  null;
   }

    /**
     * Calls out only while the SDK is initialised, the status is MEETING_STATUS_INMEETING and the
     * current RTC meeting number equals the device's meeting number. In any other case it returns
     * silently.
     */
    private void callDevice(SipDeviceInfo sipDeviceInfo){
        if(sipDeviceInfo==null){
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized()){
            return;
        }
        final MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService==null){
            return;
        }
        MeetingStatus status = meetingService.getMeetingStatus();
        long currentMeetingId = 0;
        currentMeetingId = meetingService.getCurrentRtcMeetingNumber();
        if(status == MeetingStatus.MEETING_STATUS_INMEETING
                && currentMeetingId == sipDeviceInfo.getMeetingNo()) {
            InviteRoomSystemHelper inviteRoomSystemHelper = meetingService.getInviteRoomSystemHelper();
            String ip = sipDeviceInfo.getIp();
            int deviceType = sipDeviceInfo.getDeviceType();
            // Only the IP and device type go into the RoomSystemDevice; the parsed device name and
            // send time are not passed on.
            RoomSystemDevice device = new RoomSystemDevice();
            device.setIp(ip);
            device.setDeviceType(deviceType);
            inviteRoomSystemHelper.callOutRoomSystem(device);
        }
   }

}
