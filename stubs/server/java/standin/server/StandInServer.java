// Stand-in for the app's backend server (not the real server): a small in-memory replacement that
// answers the endpoints the patient app calls. This class starts it (from main or from tests in the
// same JVM), listens on one port, sends WebSocket upgrades to the chat socket and everything else to
// the JDK HTTP server, routes each path to its handler and wraps answers in the app's envelope.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Envelope code the app counts as success (BaseResponse.isSuccessful). */
    static final int OK = 200;
    /** Envelope code the app reads as "session no longer valid" (ToastUtils.handleError). */
    static final int SESSION_INVALID = 2030007;
    /** Envelope code for any other refused request; the app shows its message. */
    static final int FAILED = 500;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler answers the envelope's data, or throws Refused. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: its code and message go into the envelope. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Refused refused(String message) {
        return new Refused(FAILED, message);
    }

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-http");
        t.setDaemon(true);
        return t;
    });
    private final ChatSocket chat;
    private final String baseUrl;
    final Store store;

    private StandInServer(int port) throws IOException {
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        baseUrl = "http://127.0.0.1:" + front.getLocalPort();
        store = new Store(baseUrl);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        chat = new ChatSocket(store);
        new AccountApi(this).register();
        new HomeApi(this).register();
        new FamilyApi(this).register();
        new FileApi(this).register();
        new ConsultApi(this).register();
        new OrderApi(this).register();
        new CareApi(this).register();
    }

    // ---------------------------------------------------------------- start, stop, Java API

    /** Starts the stand-in on the port (0 = a free port) and returns once it accepts requests. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        s.chat.startAndWait();
        Thread t = new Thread(s::acceptLoop, "stand-in-front");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** "http://127.0.0.1:port": what the app's setting ysg.server must be. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
        chat.shutdown();
    }

    /** The state behind every answer, to seed or inspect (accounts, members, orders, ...). */
    public Store store() {
        return store;
    }

    /** The last SMS code sent to this phone (plain digits), or null. */
    public String lastSmsCode(String plainPhone) {
        synchronized (store) {
            return store.smsCodes.get(plainPhone);
        }
    }

    /** Creates an account as register would (the self family member included); answers its userId. */
    public String addAccount(String phone, String password, String name, String idcard) {
        synchronized (store) {
            return store.addAccount(phone, password, name, idcard, "").get("id").getAsString();
        }
    }

    /** The userId of the account with this phone, or null. */
    public String userIdOf(String plainPhone) {
        synchronized (store) {
            JsonObject a = store.accountByPhone(plainPhone);
            return a == null ? null : a.get("id").getAsString();
        }
    }

    /** Marks an order paid (any kind: consult, cloud outpatient, prescription, nursing). Tests only. */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            OrderApi.markPaid(store, chat, orderId);
        }
    }

    /** The order (consult/cloud/prescription/nursing/eye check) with this orderId, as stored. */
    public JsonObject order(String orderId) {
        synchronized (store) {
            return store.get(Store.ORDERS, orderId);
        }
    }

    /** The doctor accepts a graphic consult (cmd 108), a nurse a nurse consult (cmd 208). */
    public void acceptConsult(String diagnoseId) {
        synchronized (store) {
            ConsultApi.accept(store, chat, diagnoseId);
        }
    }

    /** The doctor (cmd 101) or the nurse (cmd 209) ends the consult and asks the patient to confirm. */
    public void endConsult(String diagnoseId) {
        synchronized (store) {
            ConsultApi.askToEnd(store, chat, diagnoseId);
        }
    }

    /** The doctor or nurse of the consult sends a chat message (msgType 0 text, 1 image, 2 voice). */
    public String doctorSends(String diagnoseId, int msgType, String content) {
        synchronized (store) {
            return ConsultApi.doctorSends(store, chat, diagnoseId, msgType, content);
        }
    }

    /** The doctor starts a video call for the consult (cmd 100); answers the conference number. */
    public String startVideoCall(String diagnoseId) {
        synchronized (store) {
            return ConsultApi.startVideoCall(store, chat, diagnoseId);
        }
    }

    /** The doctor writes a prescription for the consult (msgType 6 in the chat); answers its orderId. */
    public String prescribe(String diagnoseId) {
        synchronized (store) {
            return OrderApi.prescribe(store, chat, diagnoseId);
        }
    }

    /** The pharmacist approves the prescription of this order (cmd 107). */
    public void approvePrescription(String orderId) {
        synchronized (store) {
            OrderApi.approve(store, chat, orderId);
        }
    }

    /** The insurance mini-program that the app opened with this query paid the prescription (cmd 114) or failed (cmd 115). */
    public void payByInsurance(String query, boolean ok) {
        synchronized (store) {
            OrderApi.insurancePay(store, chat, query, ok);
        }
    }

    /** The pharmacy ships a paid express prescription (status 3 to 4; logistics gets an entry). */
    public void shipPrescription(String orderId) {
        synchronized (store) {
            OrderApi.ship(store, orderId);
        }
    }

    /** The pharmacy grants the refund the patient asked for (11 refunded, or 204 when the drugs must come back). */
    public void grantPrescriptionRefund(String orderId) {
        synchronized (store) {
            OrderApi.grantRefund(store, orderId);
        }
    }

    /** The nurse bills materials used on a home visit (price in fen); answers the unpaid consumables orderId. */
    public String billConsumables(String visitOrderId, String consumables, int number, int price) {
        synchronized (store) {
            return CareApi.billConsumables(store, visitOrderId, consumables, number, price);
        }
    }

    /** The account logs in on another device (cmd 106); its tokens stop working. */
    public void loginElsewhere(String userId) {
        synchronized (store) {
            store.tokens.values().removeIf(userId::equals);
            chat.sendTo(userId, Store.obj("cmd", 106, "id", store.nextId(), "msg", "login elsewhere"));
        }
    }

    /** A new Android release is published: what getVision answers from now on (vision, isUpdate 1 forced, url). */
    public void publishVersion(int vision, int isUpdate, String url) {
        synchronized (store) {
            JsonObject v = store.seed.getAsJsonObject("version");
            v.addProperty("vision", vision);
            v.addProperty("isUpdate", isUpdate);
            v.addProperty("url", url);
        }
    }

    /** True while the app's socket for this user is open. */
    public boolean chatConnected(String userId) {
        return chat.connected(userId);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer s = start(port);
        System.out.println("stand-in server at " + s.baseUrl() + " (chat: ws://127.0.0.1:" + s.port()
                + "/business/imserver?username=<userId>)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing and envelope

    /** Adds a route. Paths are the app's URL paths; needsUser asks for a valid Authorization token. */
    void route(String path, boolean needsUser, Handler h) {
        routes.put(path, new Route(needsUser, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        try {
            Req r = Req.read(ex, path);
            if (FileApi.isFilePath(path)) {
                FileApi.serveFile(this, ex, r);
                return;
            }
            if (CareApi.RECORD.equals(path)) {
                CareApi.serveRecord(this, ex, r);
                return;
            }
            Route route = routes.get(path);
            Object data;
            int code = OK;
            String message = "操作成功";
            if (route == null) {
                code = 404;
                message = "no such endpoint in the stand-in: " + path;
                data = null;
            } else {
                try {
                    synchronized (store) {
                        r.user = store.userOfToken(ex.getRequestHeaders().getFirst("Authorization"));
                        if (route.needsUser && r.user == null) {
                            throw new Refused(SESSION_INVALID, "登录已失效，请重新登录");
                        }
                        data = route.handler.handle(r);
                    }
                } catch (Refused e) {
                    code = e.code;
                    message = e.getMessage();
                    data = null;
                }
            }
            System.out.println("stand-in " + ex.getRequestMethod() + " " + path + " -> " + code
                    + (code == OK ? "" : " " + message));
            JsonObject env = Store.obj("code", code, "message", message);
            if (code != OK) {
                env.addProperty("error", message);
            }
            env.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- one port for HTTP and chat

    /**
     * Reads each connection's first request head; WebSocket upgrades go to the chat socket, the rest
     * to HTTP. When the inner side closes, both sockets close.
     */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> forward(client), "stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (head.size() < 65536) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
                if (head.size() >= 4 && endsWithBlankLine(head.toByteArray())) {
                    break;
                }
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            int target = upgrade ? chat.getPort() : http.getAddress().getPort();
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(), target)) {
                back.getOutputStream().write(head.toByteArray());
                Thread up = new Thread(() -> pipe(in, back), "stand-in-up");
                up.setDaemon(true);
                up.start();
                pipe(back.getInputStream(), c);
            }
        } catch (Exception ignored) {
        }
    }

    private static boolean endsWithBlankLine(byte[] b) {
        int n = b.length;
        return b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n';
    }

    private static void pipe(InputStream in, Socket to) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
