/*
 * Android service that keeps one WebSocket chat connection for the current user and links it to
 * EventBus. onStartCommand builds the client, whose onMessage parses each frame into
 * WebSocketWrapper, branches on command, cmd and code, posts events, acknowledges with "21" frames
 * and opens chat or dialog screens. In the other direction, onMessageEvent takes WebSocket objects
 * posted on EventBus and sends them according to eventFlag. Two main-thread Handler loops, both
 * started in onCreate, share the client field: a 10-second heartbeat that reconnects or recreates
 * the client, and a 5-second resend of every entry in BaseApplication.runningCalls until a code
 * 10000 or 10001 frame removes it.
 */
package com.cyreren.ysg.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.utils.SocketClient;
import app.utils.ToastUtils;
import app.http.HttpClientManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.Logout;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.DialogActivity;
import com.rest.response.ChatResponse;

import ext.app.common.utils.IdUtils;
import lib.core.util.common.LogUtils;
import tools.app.core.utils.SpUtils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service {
    /**
     * Null before the first initSocketClient, while no user id is set, and after closeConnect; the
     * methods here check for null before using it.
     */
    public  SocketClient client;
    private final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Created when the service is constructed on the main thread, so the heartbeat, the resend
     * loop and the posted toast and close calls all run there.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            // A closed client is reconnected in place. reconnectWs removes this runnable, but the
            // postDelayed at the end of this run queues it again, so the loop keeps going; with no
            // client, initSocketClient is retried every 10 s until a user id is set.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    // Heartbeat frame with cmd 13, sent as a literal string rather than through
                    // WebSocketCmd.
                    sendMsg("{'cmd':13,'hbbyte':'heartbeat'}");
                }
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, 10000);
        }
    };

    /**
     * 开启重连
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        // The reconnect call is made on a new thread so it does not hold the main thread that runs
        // this method.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (client != null) {
                        client.reconnectBlocking();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; if the client stays closed, the next heartbeat
                    // reconnects again.
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Stops both loops before closing, so neither runs against the client being torn down; the
     * finally block sets client to null even when close throws.
     */
    private void closeConnect() {
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(repeatMessageRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // From here sendMsg drops every frame until initSocketClient assigns a new client, and
            // since the heartbeat is stopped that only happens on the next onStartCommand.
            client = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and later this shows a foreground notification and removes it again at
        // once.
        startForeground(this);
        System.out.println("start service");
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both loops start before onStartCommand has created the client; sendMsg drops resends
        // while client is null, and the first heartbeat calls initSocketClient if there is still
        // no client.
        mHandler.postDelayed(heartBeatRunnable, 10000);//开启心跳检测
        mHandler.postDelayed(repeatMessageRunnable, 5000);
    }

    public  static void startForeground(Service service){
        // NotificationChannel and the channel-taking Notification.Builder exist only from API 26,
        // so older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0开始支持
            String NOTIFICATION_CHANNEL_ID = WebSocketService.class.getSimpleName();
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_MIN);//设置通知的重要程度
            notificationChannel.enableVibration(false);//关闭振动
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            // The channel has to exist before a notification that names it is posted; creating a
            // channel that already exists is allowed.
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(service.getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("正在后台运行")
                    .setSmallIcon(R.mipmap.icon)
                    .build();
            // Notification id 1 is posted and, with stopForeground(true), removed again right
            // after.
            service.startForeground(1, notification);
            service.stopForeground(true);
        }
    }

    /**
     * Replaces any current client with a new one for BaseApplication.currentUserId and starts
     * connecting; returns without change when that id is null.
     */
    private void initSocketClient() {
        if(BaseApplication.currentUserId == null){
            return;
        }
        String url = "wss://chat-server.example/business/imserver?username="+BaseApplication.currentUserId;

        // URI.create throws IllegalArgumentException if the string returned by
        // HttpClientManager.toServer is not a valid URI.
        URI uri = URI.create(HttpClientManager.toServer(url));
        // The old client is closed before being replaced so its connection is not left open; close
        // failures are logged and ignored.
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        client = new SocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                // Every frame is parsed as WebSocketWrapper, and the branches are tried in order
                // with the first match winning: a frame with command 11 is never checked for cmd
                // or code.
                WebSocketWrapper obj = JSON.parseObject(message, WebSocketWrapper.class);
                // command 11 carries a chat message in data; eventFlag 0 keeps onMessageEvent from
                // sending it back out when this service receives its own post, and a "21" frame
                // acknowledges data.id.
                if(obj.command == 11){
                    obj.data.eventFlag = 0;
                    EventBus.getDefault().post(obj.data);
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.data.id, obj.data.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                }else if(obj.cmd  == 100){
                    if(BaseApplication.isPhoning){
                        SimpleDateFormat simForma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String messageId = IdUtils.newId();
                        ChatResponse chatResponse = new ChatResponse();
                        ChatResponse.Message message1 = chatResponse.new Message();
                        message1.fromType = 0;
                        message1.sendTime = simForma.format(new Date());
                        message1.messageId = messageId;
                        message1.flag = 1;

                        WebSocket websocketMsg = new WebSocket.Builder()
                                .diagnoseId(obj.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(obj.doctorUserId)
                                .msgId(messageId)
                                .build();
                        EventBus.getDefault().post(websocketMsg);
                    }else{
                        // The whole wrapper goes to ChatActivity as the Serializable extra
                        // "wsObj"; FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // Service context.
                        EventBus.getDefault().post(obj);
                        Intent intent = new Intent(WebSocketService.this, ChatActivity.class);
                        intent.putExtra("wsObj", obj);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else if(obj.cmd  == 209 ||obj.cmd  == 101){
                    EventBus.getDefault().post(obj);
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                    Intent intent = new Intent(WebSocketService.this, DialogActivity.class);
                    intent.putExtra("wsObj", obj);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if(obj.command  == 20){//离线消息
                    // command 20 holds a batch of stored messages, so the raw text is parsed again
                    // in its own structure.
                    handlerOfflineMessage(message);
                }else if(obj.cmd  == 105){
                    EventBus.getDefault().post(obj);
                }else if(obj.cmd  == 106){//该账号在其他地方登录
                    // Closing runs on the main thread, as the timers that read client do.
                    mHandler.post(WebSocketService.this::closeConnect);
                    // The session is then cleared: Logout(1) is posted, cookies and the auth token
                    // are dropped, currentUserId is emptied and the saved accessToken blanked;
                    // closeConnect also stops the heartbeat, so no reconnect follows.
                    EventBus.getDefault().post(new Logout(1));
                    HttpClientManager.getInstance().clearCookies();
                    BaseApplication.currentUserId = "";
                    HttpClientManager.getInstance().authToken="";
                    SpUtils.getInstance().putString(WebSocketService.this, "accessToken", "");
                    mHandler.post(this::onOtherDeviceLogin);
                }else if(obj.cmd  == 107){//审核通过
                    // cmd 107 is acknowledged and only shown as a toast, with no EventBus post.
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                    mHandler.post(this::onAuditPassed);
                }else if(obj.cmd  == 108){//接诊成功
                    // cmd 108 here and cmd 208 below are each posted, acknowledged, then shown as
                    // a toast.
                    EventBus.getDefault().post(obj);
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                    mHandler.post(this::onConsultAccepted);
                }else if(obj.cmd  == 208){//护理咨询已接受
                    EventBus.getDefault().post(obj);
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                    mHandler.post(this::onNursingAccepted);
                }else if(obj.cmd  == 110 ||obj.cmd  == 109){
                    // cmd 110 and 109 are posted and acknowledged; cmd 112 below does the same but
                    // acknowledges before posting.
                    EventBus.getDefault().post(obj);
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                }else if(obj.cmd  == 112 ){
                    WebSocketCmd websocketCmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, obj.id, obj.id);
                    sendMsg(JSON.toJSONString(websocketCmd));
                    EventBus.getDefault().post(obj);
                }else if(obj.code  == 10000){
                    // Removing the entry for clientId, which onMessageEvent added for eventFlag 1,
                    // ends its resends by repeatMessageRunnable; codes 10000 and 10001 are handled
                    // alike, and are checked only when no earlier command or cmd branch matched.
                    EventBus.getDefault().post(obj);
                    BaseApplication.runningCalls.remove(obj.clientId);
                }else if(obj.code  == 10001){
                    EventBus.getDefault().post(obj);
                    BaseApplication.runningCalls.remove(obj.clientId);
                }else if(obj.cmd  == 114 ||obj.cmd  == 115){
                    // cmd 114 and 115 are only posted; frames matching no branch are dropped
                    // without notice.
                    EventBus.getDefault().post(obj);
                }

            }

            // These helpers run through mHandler.post, so each toast is shown on the main thread.
            private void onNursingAccepted() {
                ToastUtils.showTopToast(WebSocketService.this, "医生已接受你的护理咨询");
            }
            private void onConsultAccepted() {
                ToastUtils.showTopToast(WebSocketService.this, "医生已接受你的图文咨询");
            }

            private void onAuditPassed() {
                ToastUtils.showTopToast(WebSocketService.this, "你的处方已通过审核");
            }

            private void onOtherDeviceLogin() {
                ToastUtils.showTopToast(WebSocketService.this, "你的账号在其他设备登录");
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // Each time the connection opens, the superclass handler runs first and then a
                // "19" frame with the user id and empty message ids is sent.
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
                WebSocketCmd websocketCmd = new WebSocketCmd("19", 0, BaseApplication.currentUserId, "", "");
                sendMsg(JSON.toJSONString(websocketCmd));
            }
            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // Only logs; reconnecting is left to the heartbeat, which sees isClosed() and
                // calls reconnectWs.
                Log.e("JWebSocketClientService", reason);
            }
        };
        connect();
        // A timeout of 0 turns off the library's own lost-connection check, so the cmd 13
        // heartbeat alone keeps the connection under watch.
        client.setConnectionLostTimeout(0);
    }

    private void connect() {
        // connectBlocking runs on a new thread and reads client when that thread starts; an
        // interrupt is only logged, and the heartbeat reconnects later if the client stays closed.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (client != null) {
                        client.connectBlocking();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Expects data.friends to map each sender id to an array of messages, and handles each message
     * by cmd 101, 100 or 10, ignoring the others. Unlike the live path, only cmd 101 opens
     * DialogActivity and no "21" acknowledgment is sent. If data or friends is missing,
     * getJSONObject returns null and the next call throws NullPointerException inside onMessage.
     */
    private void handlerOfflineMessage(String message){
        JSONObject obj = JSON.parseObject(message);
        JSONObject data = obj.getJSONObject("data");
        JSONObject friends = data.getJSONObject("friends");
        // Copying into a HashMap means senders are handled in hash order, which need not match the
        // order the server sent them in.
        Map<String,Object> maps = new HashMap<>();
        for (Map.Entry<String,Object> entry : friends.entrySet()) {
            maps.put(entry.getKey(),entry.getValue());
        }
        Set<Map.Entry<String, Object>> entrySet = maps.entrySet();
        for (Map.Entry<String,Object> entry : entrySet) {
            String userId = entry.getKey();
            Object value = entry.getValue();
            // The array value is written back to a string so JSON.parseArray can read it as a
            // JSONArray.
            JSONArray jsArrays = JSON.parseArray(value.toString());
            for(int j = 0;j<jsArrays.size();j++){
                JSONObject msgObj = jsArrays.getJSONObject(j);
                WebSocketWrapper myOffLineMessage = JSON.parseObject(msgObj.toJSONString(),WebSocketWrapper.class);
                if(myOffLineMessage.cmd  == 101){
                    EventBus.getDefault().post(myOffLineMessage);
                    Intent intent1 = new Intent(this, DialogActivity.class);
                    intent1.putExtra("wsObj", myOffLineMessage);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }else if(myOffLineMessage.cmd  == 100){
                    if(BaseApplication.isPhoning){
                        SimpleDateFormat simForma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String messageId = IdUtils.newId();
                        ChatResponse chatResponse = new ChatResponse();
                        ChatResponse.Message message1 = chatResponse.new Message();
                        message1.fromType = 0;
                        message1.sendTime = simForma.format(new Date());
                        message1.messageId = messageId;
                        message1.flag = 1;

                        WebSocket websocketMsg = new WebSocket.Builder()
                                .diagnoseId(myOffLineMessage.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(myOffLineMessage.doctorUserId)
                                .msgId(messageId)
                                .build();
                        EventBus.getDefault().post(websocketMsg);
                        continue;
                    }else{
                        EventBus.getDefault().post(myOffLineMessage);
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("wsObj", myOffLineMessage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else if(myOffLineMessage.cmd  == 10){
                    // cmd 10 is only posted.
                    EventBus.getDefault().post(myOffLineMessage);
                }

            }
        }

    }


    /**
     * Every 5 s resends each message in runningCalls, keyed by clientId, until a code 10000 or
     * 10001 frame removes it; while the client is null or closed, sendMsg drops the frame or
     * swallows the error, and the next pass tries again.
     */
    private Runnable repeatMessageRunnable = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<String, WebSocket> entry : BaseApplication.runningCalls.entrySet()) {
                sendMsg(JSON.toJSONString(entry.getValue()));
            }
            //每隔一定的时间，重发未收到回执的消息
            mHandler.postDelayed(this, 5 * 1000);
        }
    };

    /**
     * Called from both the main thread and the socket callbacks; does nothing when client is null,
     * and any exception from send is swallowed, so callers get no sign of failure.
     */
    public void sendMsg(String msg) {
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            try {
                client.send(msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 发布订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        // Runs on the main thread for every posted WebSocket, including WebSocketWrapper objects
        // posted by onMessage, since EventBus delivers subclasses by default; those are skipped
        // unless their parsed eventFlag is 1, 4 or 5.
        LogUtils.log("WebSocketService===EventBus==="+webSocket);
        //发送图文消息
        if(webSocket.eventFlag == 1) {
            // eventFlag 1 is a new chat message: it gets its send time in milliseconds, roleType
            // 0, chatType 2 and cmd 11. It is sent and then kept in runningCalls, so it still goes
            // out through the resend loop if this first send was dropped.
            webSocket.createTime = System.currentTimeMillis()+"";//何时发送的消息
            webSocket.roleType = 0;
            webSocket.chatType = 2;
            webSocket.cmd = 11;
            sendMsg(JSON.toJSONString(webSocket));
            BaseApplication.runningCalls.put(webSocket.clientId, webSocket);
        }else if(webSocket.eventFlag == 4){
            // eventFlag 4 is sent unchanged.
            sendMsg(JSON.toJSONString(webSocket));
        }else if(webSocket.eventFlag == 5){
            // eventFlag 5 comes from the cmd 100 reply built while isPhoning and goes out as cmd
            // 30.
            webSocket.cmd = 30;
            sendMsg(JSON.toJSONString(webSocket));
        }

    }



    @Override
    public void onDestroy() {
        LogUtils.log("服务onDestroy方法");
        // Unregistering first stops EventBus posts from reaching a service whose client is being
        // closed; closeConnect also stops both loops.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeConnect();
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // Runs on every startService call, so each call closes the current client and opens a new
       // connection; START_STICKY lets the system recreate a killed service and call this again,
       // with a null intent that this method does not read.
       initSocketClient();
        //服务被杀掉后会被重启
        return  Service.START_STICKY;
    }
}
