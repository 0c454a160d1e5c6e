// Stand-in for the app's backend server (not the real server): the chat socket the app's
// WebSocketService opens at /business/imserver?username=<userId> (Java-WebSocket's server, reached
// through the stand-in's one port). It takes the app's frames (register 19, heartbeat 13, chat 11,
// read receipt 24, ack 21, busy 30), acknowledges chat messages with code 10000 and their clientId,
// and delivers the other side's frames, keeping them for a user who is not connected.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static standin.server.Store.obj;
import static standin.server.Store.s;

/**
 * Binds an ephemeral loopback port, and startAndWait blocks up to ten seconds until onStart
 * releases the latch. Each connection is tagged with the user from the username query value, and a
 * register frame naming another userid re-tags it. Attaching a user flushes any frames queued for
 * them. sendTo queues text whenever no open socket is mapped. The open and waiting maps are
 * guarded by this object's lock, while consult changes lock the Store.
 */
final class ChatSocket extends WebSocketServer {
    private final Store st;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, WebSocket> open = new HashMap<>();
    /** Frames for users who are not connected, sent when they connect. */
    private final Map<String, List<String>> waiting = new HashMap<>();

    ChatSocket(Store st) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.st = st;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("chat socket did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        String user = "";
        int i = resource.indexOf("username=");
        if (i >= 0) {
            user = URLDecoder.decode(resource.substring(i + 9).split("&")[0], StandardCharsets.UTF_8);
        }
        conn.setAttachment(user);
        attach(user, conn);
    }

    private void attach(String user, WebSocket conn) {
        List<String> frames;
        synchronized (this) {
            open.put(user, conn);
            frames = waiting.remove(user);
        }
        if (frames != null) {
            frames.forEach(conn::send);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (this) {
            open.values().remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("stand-in chat error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject f;
        try {
            f = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String user = conn.getAttachment();
        String cmd = s(f, "cmd");
        if (!"13".equals(cmd)) {
            System.out.println("stand-in chat <- " + user + ": " + message);
        }
        switch (cmd) {
            case "19":
                if (!s(f, "userid").isEmpty() && !s(f, "userid").equals(user)) {
                    conn.setAttachment(s(f, "userid"));
                    attach(s(f, "userid"), conn);
                }
                break;
            case "11":
                JsonObject ack;
                synchronized (st) {
                    ack = ConsultApi.patientSends(st, user, f);
                }
                conn.send(StandInServer.GSON.toJson(ack));
                break;
            case "24":
                synchronized (st) {
                    ConsultApi.markRead(st, s(f, "diagnoseId"));
                }
                break;
            case "30":
                synchronized (st) {
                    JsonObject c = st.get(Store.CONSULTS, s(f, "diagnoseId"));
                    if (c != null) {
                        c.addProperty("callState", "busy");
                    }
                }
                break;
            default:
                // 13 heartbeat, 21 ack of a frame we sent: nothing to answer
        }
    }

    /** Sends a frame to the user's socket, or keeps it until the user connects. */
    void sendTo(String userId, JsonObject frame) {
        String text = StandInServer.GSON.toJson(frame);
        WebSocket conn;
        synchronized (this) {
            conn = open.get(userId);
            if (conn == null || !conn.isOpen()) {
                waiting.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
                return;
            }
        }
        System.out.println("stand-in chat -> " + userId + ": " + text);
        conn.send(text);
    }

    synchronized boolean connected(String userId) {
        WebSocket c = open.get(userId);
        return c != null && c.isOpen();
    }

    static JsonObject ack(int code, String clientId, String msgId) {
        return obj("code", code, "clientId", clientId, "msgId", msgId, "id", msgId);
    }
}
