/*
 * Exercises WebSocketService against the in-JVM server. The tests check that login starts the
 * service, that a message posted on EventBus before the socket is connected waits in
 * BaseApplication.runningCalls and is resent until the server acknowledges it, and that server
 * commands such as video calls, prescription approval, consult acceptance and login elsewhere
 * reach their screens or toasts. The socket and chat screen live in ConsultTest's static fields,
 * and the cleanup after each test closes them so the next test connects afresh.
 */
package com.cyreren.ysg.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.WebSocket;
import com.cyreren.ysg.user.eventbus.WebSocketWrapper;
import com.cyreren.ysg.user.service.WebSocketService;
import com.cyreren.ysg.user.ui.activity.consult.ChatActivity;
import com.cyreren.ysg.user.ui.activity.consult.PhoneActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.http.HttpClientManager;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebSocketService: started by login, connected to the stand-in, each command it reads, resending until acknowledged. */
public class ChatSocketTest extends AppTest {

    @After
    public void stopSocket() {
        // Without closing, a socket from one test would stay connected and receive the next test's
        // commands.
        ConsultTest.closeChat();
    }

    @Test
    public void loginStartsTheSocketWhichResendsAMessageUntilAcknowledged() {
        logIn(PHONE, PASSWORD);
        // The service intent the login started is reused, so the service is built the way the app
        // would build it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), service.getComponent().getClassName());
        String d = ConsultTest.paidConsult();
        ConsultTest.socket = Robolectric.buildService(WebSocketService.class, service).create();
        EventBus.getDefault().post(new WebSocket.Builder().content("还在吗").diagnoseId(d).from(BaseApplication.currentUserId)
                .msgType(0).eventFlag(1).clientId("c-" + d).build());
        // The message was posted before the socket opened, so exactly one call is pending.
        assertEquals(1, BaseApplication.runningCalls.size());
        ConsultTest.socket.startCommand(0, 1);
        waitUntil(() -> ConsultTest.socket.get().client.isOpen() && server.chatConnected(BaseApplication.currentUserId));
        // Connecting alone does not clear the pending call; it stays until the server acknowledges
        // it.
        assertEquals(1, BaseApplication.runningCalls.size());
        // Moves the main looper's clock on five seconds so the resend timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> BaseApplication.runningCalls.isEmpty());
        // Exactly one copy of the message must be recorded for the consult, even though it may
        // have been sent more than once.
        assertEquals(1, ConsultTest.mine(d).size());
        assertEquals("医生已接受你的图文咨询", toast());
    }

    @Test
    public void callsPrescriptionApprovalAndLoginElsewhereReachTheirScreens() {
        logIn(PHONE, PASSWORD);
        String d = ConsultTest.paidConsult();
        ConsultTest.startSocket();
        server.startVideoCall(d);
        Intent call = nextScreen();
        assertEquals(ChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(d, ((WebSocketWrapper) call.getSerializableExtra("wsObj")).diagnoseId);
        // While isPhoning is true, a second call must be answered as busy; the finally block
        // resets the static flag so later tests do not inherit it.
        BaseApplication.isPhoning = true;
        try {
            server.startVideoCall(d);
            waitUntil(() -> "busy".equals(server.store().get(Store.CONSULTS, d).get("callState").getAsString()));
        } finally {
            BaseApplication.isPhoning = false;
        }
        server.approvePrescription(server.prescribe(d));
        waitUntil(() -> "你的处方已通过审核".equals(toast()));
        String user = BaseApplication.currentUserId;
        server.loginElsewhere(user);
        // The login-elsewhere notice must show its toast and leave the server seeing the socket
        // closed.
        waitUntil(() -> "你的账号在其他设备登录".equals(toast()) && !server.chatConnected(user));
        assertEquals("", BaseApplication.currentUserId);
        assertTrue(HttpClientManager.getInstance().authToken.isEmpty());
    }

    @Test
    public void aCallRingsOnceThoughTheDoctorAcceptsDuringIt() {
        logIn(PHONE, PASSWORD);
        String d = ConsultTest.paidConsult();
        // The store is locked because the server's threads read it too; flag 0 leaves the consult
        // not yet accepted.
        synchronized (server.store()) { // the doctor has not accepted yet
            server.store().get(Store.CONSULTS, d).addProperty("flag", 0);
        }
        ConsultTest.startSocket();
        server.startVideoCall(d);
        ChatActivity chat = launch(ChatActivity.class, nextScreen());
        ConsultTest.chat = chat;
        assertEquals(PhoneActivity.class.getName(), nextScreen().getComponent().getClassName());
        server.acceptConsult(d); // cmd 108: the chat reloads the consult
        // The bottom bar becomes visible once the chat has reloaded the accepted consult.
        waitUntil(() -> chat.clBottom.getVisibility() == View.VISIBLE);
        // Reloading the chat must not start the ringing screen a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
