/*
 * Keeps a websocket open for the current user from a sticky foreground service and bridges it to
 * EventBus in both directions. A main-thread Handler runs two loops. Every 10 seconds a heartbeat
 * creates, reconnects or pings the client. Every 5 seconds each message still in the shared
 * runningCalls map is resent. Incoming frames are parsed into a WebSocketWrapper and dispatched on
 * its command, cmd or code field: many are posted as sticky events, many are acknowledged with cmd
 * "21", and some open ChatActivity, DialogActivity or LoginActivity. Outgoing chat events arriving
 * from EventBus are stamped, sent and kept in runningCalls until a code 10000 or 10001 reply
 * removes them by clientId.
 */
package com.taltevex.ysg.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.mfastjson.JSONArray;
import com.alibaba.mfastjson.JSONObject;
import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.eventbus.Logout;
import com.taltevex.ysg.user.eventbus.WebSocket;
import com.taltevex.ysg.user.eventbus.WebSocketWrapper;
import com.taltevex.ysg.user.keepalive.ScreenStateReceiver;
import com.taltevex.ysg.user.ui.ChatActivity;
import com.taltevex.ysg.user.ui.DialogActivity;
import com.taltevex.ysg.user.ui.LoginActivity;
import com.taltevex.ysg.user.util.JWebSocketClient;
import com.taltevex.ysg.user.util.TimeUtil;
import com.rest.client.RestClient;
import com.rest.response.ChatResponse;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jz.joyoung.robot.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;

import static com.taltevex.ysg.user.base.BaseApplication.currentUserId;
import static com.taltevex.ysg.user.base.BaseApplication.runningCalls;

public class WebSocketService extends Service {

    private static final String TAG = "JWebSocketClientService";

    public JWebSocketClient client;
    private ServiceConnection conn;
    private final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, which for
     * a Service is the main thread. Both loops and the posted toasts and closeConnect therefore
     * run there.
     */
    private Handler mHandler = new Handler();  //初始化定时器
    private ScreenStateReceiver screenStateReceiver;


    /**
     * Heartbeat with three cases. A null client is created; this stays a no-op until currentUserId
     * is set. A closed client is reconnected. An open client gets a ping frame.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    // 发送心跳包
                    String msg = "{'cmd':13,'hbbyte':'heartbeat'}";
                    sendMsg(msg);
                }
            } else {
                initSocketClient();
            }

            // Rescheduling comes last and happens in every case, so the loop keeps ticking even
            // while a reconnect is still in progress.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    // 定时重发尚未得到服务器确认的消息
    private Runnable repeatMessageRunnable = new Runnable() {
        @Override
        public void run() {
            // Every pass resends every tracked message. An entry leaves the map only when
            // onMessage sees a code 10000 or 10001 reply with the same clientId.
            Iterator<Map.Entry<String, WebSocket>> it = runningCalls.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, WebSocket> item = it.next();
                WebSocket webSocket = item.getValue();
                sendMsg(JSONObject.toJSONString(webSocket));
            }

            mHandler.postDelayed(this, 5 * 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        startForeground(this);

        System.out.println("start service");

        EventBus.getDefault().register(this);

        // These are the first ticks. onStartCommand cancels and reposts them, so one start does
        // not leave two copies of each loop running.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        mHandler.postDelayed(repeatMessageRunnable, 5 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //初始化websocket
        initSocketClient();
        // Removing before posting keeps repeated starts from piling up extra heartbeat and resend
        // loops. Each start also rebuilds the client, which closes the previous one.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(repeatMessageRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        mHandler.postDelayed(repeatMessageRunnable, 5 * 1000);

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read here, so a null one is harmless.
        return START_STICKY;
    }

    // 初始化websocket
    private void initSocketClient() {
        // With no logged-in user, no connection is made. The heartbeat calls this again every 10
        // seconds.
        if (currentUserId == null) {
            return;
        }

        URI uri = URI.create("wss://chat.example:20211/imserver/?username=" + currentUserId);
        // The old client is closed before it is replaced, so only one connection stays in use. Any
        // failure during close is only logged.
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These callbacks run on the websocket library's thread. That is why toasts and
        // closeConnect are posted to mHandler instead of being called directly.
        client = new JWebSocketClient(uri) {

            @Override
            public void onMessage(String message) {
                Log.e(TAG, "收到的消息：" + message);

                // The first matching branch wins. command is checked for 11 and 20, cmd for 100 to
                // 112, and code for 10000 and 10001. A frame with command 11 is therefore never
                // tested against cmd.
                WebSocketWrapper wsObj = JSONObject.parseObject(message, WebSocketWrapper.class);
                if (wsObj.command == 11) {
                    // Flag 0 marks the payload as incoming. If it comes back to onMessageEvent,
                    // that flag matches no branch, so it is not sent out again. The
                    // acknowledgement uses data.id, not the wrapper's id.
                    wsObj.data.eventFlag = 0;
                    EventBus.getDefault().postSticky(wsObj.data);

                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.data.id, wsObj.data.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));
                } else if (wsObj.cmd == 100) {

                    // While a call is in progress, no chat screen opens. Instead an eventFlag 5
                    // event addressed to wsObj.doctorUserId is posted. onMessageEvent receives it
                    // on the main thread, sets cmd 30 and sends it, so the reply leaves through
                    // EventBus and back through this service.
                    if (BaseApplication.isPhoning) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strDid = TimeUtil.getClientId();
                        ChatResponse.Message listBean = new ChatResponse().new Message();
                        listBean.fromType = 0;
                        listBean.sendTime = formatter.format(new Date());
                        listBean.messageId = strDid;
                        listBean.flag = 1;
                        WebSocket messageEvent = new WebSocket.Builder()
                                .diagnoseId(wsObj.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(wsObj.doctorUserId)
                                .msgId(strDid)
                                .build();
                        EventBus.getDefault().postSticky(messageEvent);
                        return;
                    }

                    // The wrapper goes out both as a sticky event and as an extra.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // Service context.
                    EventBus.getDefault().postSticky(wsObj);
                    Intent intent = new Intent(WebSocketService.this, ChatActivity.class);
                    intent.putExtra("wsObj", wsObj);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (wsObj.cmd == 101) {

                    EventBus.getDefault().postSticky(wsObj);

                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));

                    Intent intent = new Intent(WebSocketService.this, DialogActivity.class);
                    intent.putExtra("wsObj", wsObj);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (wsObj.command == 20) {
                    handlerOfflineMessage(message);
                }else if (wsObj.cmd == 106) {
                    // Forced logout. The login screen opens, the connection is closed on the main
                    // thread (which also stops both loops), Logout(1) is posted, the REST session
                    // is cleared, and currentUserId is set to null. After that, initSocketClient
                    // does nothing until a user is set again.
                    Intent intent = new Intent(WebSocketService.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeConnect();
                        }
                    });
                    EventBus.getDefault().postSticky(new Logout(1));
                    RestClient.getInstance().clearSession();
                    currentUserId = null;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WebSocketService.this, "你的账号在其他设备登录", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (wsObj.cmd == 107) {
                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WebSocketService.this, "你的处方已通过审核", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (wsObj.cmd == 108) {

                    EventBus.getDefault().postSticky(wsObj);
                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WebSocketService.this, "医生已接受你的图文咨询", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (wsObj.cmd == 109) {

                    EventBus.getDefault().postSticky(wsObj);
                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));

                } else if (wsObj.cmd == 110) {
                    EventBus.getDefault().postSticky(wsObj);
                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));
                } else if (wsObj.cmd == 112) {

                    String cmd = "21";
                    WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, wsObj.id, wsObj.id);
                    sendMsg(JSONObject.toJSONString(webSocketCmd));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WebSocketService.this, "医生正在开处方，大约需要等待5分钟", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else if (wsObj.code == 10000) {
                    EventBus.getDefault().postSticky(wsObj);
                    runningCalls.remove(wsObj.clientId);
                } else if (wsObj.code == 10001) {
                    EventBus.getDefault().postSticky(wsObj);
                    runningCalls.remove(wsObj.clientId);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only logs. Reconnecting is left to the heartbeat's isClosed check.
                super.onClose(code, reason, remote);
                Log.e(TAG, reason);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e(TAG, "websocket连接成功");
                String cmd = "19";
                WebSocketCmd webSocketCmd = new WebSocketCmd(cmd, 0, currentUserId, "", "");
                // On each open, currentUserId is sent with cmd "19" and empty ids.
                sendMsg(JSONObject.toJSONString(webSocketCmd));
            }
        };

        connect();

        // A timeout of 0 turns off the library's own lost-connection check, so liveness depends
        // only on the 10-second heartbeat.
        client.setConnectionLostTimeout(0);
    }

    /**
     * Expects a data object whose friends field maps each key to an array of stored messages. Only
     * cmd 101, 10 and 100 are handled. Unlike live frames, none of them is acknowledged with cmd
     * "21".
     */
    private void handlerOfflineMessage(String msg) {
        JSONObject data = JSONObject.parseObject(msg);
        JSONObject offlineObj = data.getJSONObject("data");
        JSONObject friendsObj = offlineObj.getJSONObject("friends");


        Map<String, Object> friendMaps = new HashMap<>();
        for (Map.Entry<String, Object> userEntry : friendsObj.entrySet()) {
            friendMaps.put(userEntry.getKey(), userEntry.getValue());
        }

        for (Map.Entry<String, Object> m : friendMaps.entrySet()) {
            String key = m.getKey();
            // Calling toString and parsing again accepts the value whether fastjson held it as an
            // array or as a JSON string.
            JSONArray messages = JSONArray.parseArray(m.getValue().toString());
            for (int i = 0; i < messages.size(); i++) {
                JSONObject message = messages.getJSONObject(i);
                WebSocketWrapper wsObj = JSONObject.parseObject(message.toJSONString(), WebSocketWrapper.class);
                // These branches mirror the live handling in onMessage. Every 101 message opens
                // its own DialogActivity, and every 100 message opens ChatActivity when no call is
                // in progress.
                if (wsObj.cmd == 101) {
                    EventBus.getDefault().postSticky(wsObj);

                    Intent intent = new Intent(WebSocketService.this, DialogActivity.class);
                    intent.putExtra("wsObj", wsObj);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (wsObj.cmd == 10) {
                    EventBus.getDefault().postSticky(wsObj);
                } else if (wsObj.cmd == 100) {
                    if (BaseApplication.isPhoning) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strDid = TimeUtil.getClientId();
                        ChatResponse.Message listBean = new ChatResponse().new Message();
                        listBean.fromType = 0;
                        listBean.sendTime = formatter.format(new Date());
                        listBean.messageId = strDid;
                        listBean.flag = 1;
                        WebSocket messageEvent = new WebSocket.Builder()
                                .diagnoseId(wsObj.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(wsObj.doctorUserId)
                                .msgId(strDid)
                                .build();
                        EventBus.getDefault().postSticky(messageEvent);
                        // This moves on to the next message in the batch.
                        continue;
                    }

                    EventBus.getDefault().postSticky(wsObj);
                    Intent intent = new Intent(WebSocketService.this, ChatActivity.class);
                    intent.putExtra("wsObj", wsObj);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    private void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Does nothing while client is null. Any exception from send is swallowed, so a frame sent
     * while disconnected is dropped. Only messages tracked in runningCalls get sent again later.
     */
    public void sendMsg(String msg) {
        if (null != client) {

            Log.e(TAG, "发送的消息：" + msg);
            try {
                client.send(msg);
            } catch (Exception e) {

            }

        }
    }


    private void closeConnect() {
        // Both loops are stopped first so the heartbeat cannot rebuild the client right away. The
        // finally block nulls client even if close throws. Only a new onStartCommand restarts
        // anything.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(repeatMessageRunnable);

        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket event) {
        LogUtil.e("WebSocketService===EventBus===" + event);
        // Flag 1 is an outgoing chat message. It is stamped with the current time in milliseconds
        // as a string and cmd 11, sent, then stored under its clientId for resending; a repeated
        // clientId overwrites the older entry. Flag 4 is sent as is, flag 5 is sent with cmd 30,
        // and any other flag is ignored.
        if (event.eventFlag == 1) {
            event.createTime = System.currentTimeMillis() + "";
            event.roleType = 0;
            event.chatType = 2;
            event.cmd = 11;

            sendMsg(JSONObject.toJSONString(event));

            runningCalls.put(event.clientId, event);
        } else if (event.eventFlag == 4) {
            sendMsg(JSONObject.toJSONString(event));
        } else if (event.eventFlag == 5) {
            event.cmd = 30;
            sendMsg(JSONObject.toJSONString(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(Logout event) {
        // Only logout value 3 closes the connection here. The Logout(1) this service posts on a
        // forced logout has no effect in this method.
        if (event.logout == 3) {
            closeConnect();
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("onDestroy  service");
        // Unregistering first means no EventBus event can reach sendMsg while the client is being
        // closed.
        EventBus.getDefault().unregister(this);
        closeConnect();
        super.onDestroy();
    }

    private void reconnectWs() {
        // When called from the heartbeat, that runnable posts itself again right after this
        // returns, so the 10-second loop continues. reconnectBlocking waits for the handshake, so
        // it runs on its own thread.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    //reconnectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void registerScreenStateReceiver() {
        screenStateReceiver = new ScreenStateReceiver();
        screenStateReceiver.addListener(new ScreenStateReceiver.ScreenStateListener() {
            @Override
            public void screenOn() {
                Log.e("ScreenStateReceiver", "---屏幕亮了---");
                showClientStatus();
            }

            @Override
            public void screenOff() {
                Log.e("ScreenStateReceiver", "---屏幕锁住---");
            }

        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenStateReceiver, intentFilter);

    }

    /**
     * Performs the same three-way check as one heartbeat tick, once, when the screen turns on.
     */
    private void showClientStatus() {
        if (client != null) {
            if (client.isClosed()) {
                reconnectWs();
            } else {
                // 发送心跳包
                String msg = "{'cmd':13,'hbbyte':'heartbeat'}";
                sendMsg(msg);
            }
        } else {
            initSocketClient();
        }
    }


    public static void startForeground(Service ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        // Creates a minimum-importance channel without vibration, then runs as foreground with
        // notification id 1. Before API 26 it returns early and the service never enters the
        // foreground.
        NotificationChannel channel = new NotificationChannel("WebSocketService",
                "WebSocketService", NotificationManager.IMPORTANCE_MIN);
        channel.enableVibration(false);
        ((NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(channel);
        ctx.startForeground(1, new Notification.Builder(ctx.getApplicationContext(),
                "WebSocketService")
                .setSmallIcon(R.mipmap.icon)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
