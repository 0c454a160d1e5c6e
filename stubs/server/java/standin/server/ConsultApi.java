// Stand-in for the app's backend server (not the real server): consultations and their chat.
// Graphic consults (order/addOrder + savePatientState), nurse consults (nurse/nursingOrders), the
// inboxes, chat records, pinning, the patient's answer when the doctor or nurse ends a consult,
// the summary, rating, the medical record (and whether a patient has one, which a referral needs)
// and declining a video call. The other side (doctor or nurse: accept, send, call, end) is driven
// from the Java API through the static methods here.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Store.obj;
import static standin.server.Store.s;

/**
 * register must run first to install the account routes, and each route reaches its consult
 * through consult(), which refuses a diagnoseId that belongs to another account. Consults, orders
 * and messages live in the shared Store, which the static methods change as the chat socket or
 * Java API drives them. A consult's flag moves from WAITING to ACTIVE in accept, which needs a
 * paid order, or in startVideoCall for a booked cloud consult. It moves to ENDED through answerEnd
 * or a cancellation while still waiting. patientSends matches a resent clientId and answers with
 * the first messageId again.
 */
final class ConsultApi {
    private static final String A = AccountApi.A;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Consult flags: waiting for the doctor, in progress, ended. */
    static final int WAITING = 0;
    static final int ACTIVE = 1;
    static final int ENDED = 2;
    /** How long a graphic or nurse consult stays open once accepted. */
    private static final long OPEN_SECONDS = 24 * 3600;

    private final StandInServer srv;
    private final Store st;

    ConsultApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    void register() {
        srv.route(A + "order/addOrder", true, r -> {
            JsonObject doc = st.need(Store.DOCTORS, r.need("doctorId"), "医生不存在");
            JsonObject patient = OrderApi.patientOf(st, r, r.need("patientId"));
            JsonObject c = newConsult(st, "graphic", r.userId(), patient, s(doc, "id"), s(doc, "userId"));
            c.addProperty("businessType", r.i("businessType", 1));
            String amount = r.s("orderAmount").isEmpty() ? s(doc, "fee") : r.s("orderAmount");
            JsonObject o = OrderApi.newOrder(st, "consult", r.userId(), s(patient, "patientId"), amount, c);
            return obj("orderId", s(o, "id"), "diagnoseId", s(c, "id"), "orderNumber", s(o, "orderNumber"));
        });
        srv.route(A + "hisPatientState/savePatientState", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            for (String k : new String[]{"oneselfState", "allergyHistory", "pastHistory"}) {
                c.addProperty(k, r.s(k));
            }
            c.addProperty("resourceIds", r.s("resourceIdList"));
            return "保存成功";
        });
        srv.route(A + "hisPatientState/queryPatientState", true, r -> registration(st, consult(r, r.need("diagnoseId"))));
        srv.route(A + "nurse/detail", true, r -> registration(st, consult(r, r.need("diagnoseId"))));
        srv.route(A + "consultation/queryDoctorList", true, r -> inbox(r, "graphic"));
        srv.route(A + "nurse/findPatientConsultList", true, r -> inbox(r, "nurse"));
        srv.route(A + "consultation/updateIsTop", true, r -> {
            consult(r, r.need("diagnoseId")).addProperty("isTop", r.i("status", 0));
            return "操作成功";
        });
        srv.route(A + "consultation/queryImRecordList", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            c.addProperty("unread", 0);
            List<JsonObject> msgs = st.where(Store.MESSAGES, Store.eq("diagnoseId", s(c, "id"))).stream()
                    .map(m -> messageView(st, m)).collect(Collectors.toList());
            java.util.Collections.reverse(msgs); // newest first: the chat screen reverses each page
            return Store.page(msgs, r.i("current", 1), r.i("size", 100));
        });
        srv.route(A + "consultation/updateDiagnoseFlag", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            answerEnd(st, c, "1".equals(r.s("status")));
            return "操作成功";
        });
        srv.route(A + "nurse/patientFinishOrder", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            answerEnd(st, c, "1".equals(r.s("isRefuse")));
            return "操作成功";
        });
        srv.route(A + "consultation/endDiagnoseInfo", true, r -> summary(consult(r, r.need("diagnoseId"))));
        srv.route(A + "order/evaluateOrder", true, r -> {
            JsonObject o = OrderApi.order(st, r, r.need("orderId"));
            if (Store.n(o, "orderStatus") != OrderApi.TO_RATE) {
                throw StandInServer.refused("当前订单不能评价");
            }
            JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
            c.addProperty("score", r.s("score"));
            c.addProperty("comment", r.s("comment"));
            o.addProperty("orderStatus", OrderApi.DONE);
            return "评价成功";
        });
        srv.route(A + "prescription/getPrescriptionMedhisDtoByIdApp", true, r -> medicalRecord(consult(r, r.need("id"))));
        srv.route(A + "order/patientMedicalRecords", true, r -> {
            String patientId = s(OrderApi.patientOf(st, r, r.need("patientId")), "patientId");
            return !st.where(Store.CONSULTS, c -> patientId.equals(s(c, "patientId")) && Store.n(c, "flag") == ENDED).isEmpty();
        });
        srv.route(A + "video/removeConference", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            c.addProperty("callState", "declined");
            c.remove("conferenceNum");
            return "操作成功";
        });
        srv.route(A + "nurse/nursingOrders", true, r -> {
            JsonObject nurse = st.need(Store.NURSES, r.need("nurseId"), "护士不存在");
            JsonObject patient = OrderApi.patientOf(st, r, r.need("patientId"));
            JsonObject c = newConsult(st, "nurse", r.userId(), patient, s(nurse, "id"), s(nurse, "tbUserId"));
            c.addProperty("oneselfState", r.s("reason"));
            c.addProperty("isAllergy", r.s("isAllergy"));
            c.addProperty("allergyHistory", r.s("allergyHistory"));
            c.addProperty("pastHistory", r.s("pastHistory"));
            c.addProperty("resourceIds", r.s("resourceId"));
            JsonObject o = OrderApi.newOrder(st, "nurseConsult", r.userId(), s(patient, "patientId"), "0", c);
            o.addProperty("orderStatus", OrderApi.BOOKED); // waiting for the nurse; acceptConsult moves it on
            o.addProperty("paid", true);
            return obj("code", StandInServer.OK, "message", "提交成功", "data",
                    obj("diagnoseId", s(c, "id"), "orderId", s(o, "id")));
        });
        srv.route(A + "nurse/findPatientOrders", true, r -> Store.page(st.where(Store.ORDERS, o ->
                "nurseConsult".equals(s(o, "kind")) && r.userId().equals(s(o, "userId"))).stream().map(o -> {
                    JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
                    JsonObject staff = staff(st, c);
                    return obj("diagnoseId", s(c, "id"), "orderId", s(o, "id"), "doctorName", s(staff, "name"),
                            "deptName", s(staff, "dept"), "createTime", s(c, "createTime"),
                            "orderStatus", Store.n(o, "orderStatus"), "statusName", OrderApi.statusName(Store.n(o, "orderStatus")));
                }).collect(Collectors.toList()), r.i("current", 1), r.i("size", 10)));
        srv.route(A + "nurse/patientCancelOrder", true, r -> {
            JsonObject c = consult(r, r.need("diagnoseId"));
            if (Store.n(c, "flag") != WAITING) {
                throw StandInServer.refused("护士已接诊，不能取消");
            }
            c.addProperty("flag", ENDED);
            st.get(Store.ORDERS, s(c, "orderId")).addProperty("orderStatus", OrderApi.CANCELLED);
            return "取消成功";
        });
    }

    // ---------------------------------------------------------------- records and views

    static JsonObject newConsult(Store st, String kind, String userId, JsonObject patient, String staffId, String staffUserId) {
        return st.put(Store.CONSULTS, obj("kind", kind, "userId", userId, "patientId", s(patient, "patientId"),
                "doctorId", staffId, "doctorUserId", staffUserId, "flag", WAITING, "businessType", 1,
                "createTime", now(), "acceptTime", "", "endTime", "", "isTop", 0, "unread", 0,
                "oneselfState", "", "allergyHistory", "", "pastHistory", "", "resourceIds", ""));
    }

    /** The account's consult with this diagnoseId. */
    JsonObject consult(Req r, String diagnoseId) {
        JsonObject c = st.get(Store.CONSULTS, diagnoseId);
        if (c == null || !r.userId().equals(s(c, "userId"))) {
            throw StandInServer.refused("问诊不存在");
        }
        return c;
    }

    /** The doctor or nurse of a consult, in one shape: id, userId, name, picture, dept, title, hospital. */
    static JsonObject staff(Store st, JsonObject c) {
        if ("nurse".equals(s(c, "kind"))) {
            JsonObject n = st.get(Store.NURSES, s(c, "doctorId"));
            return obj("id", s(n, "id"), "userId", s(n, "tbUserId"), "name", s(n, "name"), "picture", s(n, "doctorPicture"),
                    "dept", s(n, "deptName"), "title", s(n, "jobTitle"), "hospital", "", "isPrescription", 0);
        }
        JsonObject d = st.get(Store.DOCTORS, s(c, "doctorId"));
        return obj("id", s(d, "id"), "userId", s(d, "userId"), "name", s(d, "docName"), "picture", s(d, "thumbnailUrl"),
                "dept", s(st.dept(s(d, "deptId")), "name"), "title", s(d, "jobTitleName"),
                "hospital", s(d, "hospitalName"), "isPrescription", Store.n(d, "isPrescription"));
    }

    private static JsonArray photos(Store st, String resourceIds) {
        JsonArray list = new JsonArray();
        for (String id : resourceIds.split(",")) {
            JsonObject f = id.trim().isEmpty() ? null : st.get(Store.FILES, id.trim());
            if (f != null) {
                list.add(obj("resourceId", s(f, "id"), "url", s(f, "shareUrl"), "thumbnailUrl", s(f, "shareUrl"),
                        "shareUrl", s(f, "shareUrl")));
            }
        }
        return list;
    }

    /** What the chat header reads (queryPatientState, nurse/detail). */
    static JsonObject registration(Store st, JsonObject c) {
        JsonObject staff = staff(st, c);
        JsonObject m = st.memberByPatientId(s(c, "patientId"));
        JsonObject o = st.get(Store.ORDERS, s(c, "orderId"));
        long left = 0; // seconds the consult stays open; the chat header counts down milliseconds
        if (Store.n(c, "flag") == ACTIVE && !s(c, "acceptTime").isEmpty()) {
            left = Math.max(0, OPEN_SECONDS - java.time.Duration.between(LocalDateTime.parse(s(c, "acceptTime"), TIME),
                    LocalDateTime.now()).getSeconds());
        }
        return obj("flag", Store.n(c, "flag"), "isPrescription", Store.n(staff, "isPrescription"),
                "doctorPicture", s(staff, "picture"), "businessType", Store.n(c, "businessType"),
                "doctorUserId", s(staff, "userId"), "doctorId", s(staff, "id"), "jobTitle", s(staff, "title"),
                "doctorName", s(staff, "name"), "patientName", s(m, "name"), "patientSex", s(m, "sex"),
                "patientAge", String.valueOf(Store.ageOf(s(m, "birth"))), "patientId", s(c, "patientId"),
                "patientAvatar", "", "pastHistory", s(c, "pastHistory"), "allergyHistory", s(c, "allergyHistory"),
                "oneselfState", s(c, "oneselfState"), "diagType", "cloud".equals(s(c, "kind")) ? 3 : "nurse".equals(s(c, "kind")) ? 4 : 1,
                "cardType", s(m, "cardType"), "createTime", s(c, "createTime"), "acceptTime", s(c, "acceptTime"),
                "remainingTime", String.valueOf(left * 1000), "orderStatus", Store.n(o, "orderStatus"),
                "resultList", photos(st, s(c, "resourceIds")));
    }

    private Object inbox(Req r, String kind) {
        List<JsonObject> mine = st.where(Store.CONSULTS, c -> kind.equals(s(c, "kind")) && r.userId().equals(s(c, "userId"))
                && OrderApi.isPaid(st.get(Store.ORDERS, s(c, "orderId"))));
        java.util.Collections.reverse(mine); // the newer consult first where two times fall in one second
        List<JsonObject> rows = mine.stream().map(c -> {
                    JsonObject staff = staff(st, c);
                    List<JsonObject> msgs = st.where(Store.MESSAGES, Store.eq("diagnoseId", s(c, "id")));
                    JsonObject last = msgs.isEmpty() ? new JsonObject() : msgs.get(msgs.size() - 1);
                    return obj("diagnoseId", s(c, "id"), "doctorId", s(staff, "id"), "fromType", s(last, "fromType"),
                            "picture", s(staff, "picture"), "flag", s(c, "flag"), "content", s(last, "content"),
                            "sendTime", msgs.isEmpty() ? s(c, "createTime") : s(last, "sendTime"),
                            "messageType", msgs.isEmpty() ? -1 : Store.n(last, "messageType"), "doctorName", s(staff, "name"),
                            "doctorIsTop", Store.n(c, "isTop"), "deptName", s(staff, "dept"), "jobTitle", s(staff, "title"),
                            "businessType", Store.n(c, "businessType"), "unreadCount", Store.n(c, "unread"));
                }).sorted(Comparator.comparing((JsonObject o) -> -Store.n(o, "doctorIsTop"))
                        .thenComparing(o -> s(o, "sendTime"), Comparator.reverseOrder()))
                .collect(Collectors.toList());
        return Store.page(rows, r.i("current", 1), r.i("size", 100));
    }

    private static JsonObject messageView(Store st, JsonObject m) {
        JsonObject v = Store.pick(m, "messageId", "messageType", "fromType", "content", "src", "sendTime", "time");
        if (Store.n(m, "messageType") == 6) {
            JsonObject o = st.get(Store.ORDERS, s(m, "preId"));
            v.add("prescription", o == null ? null : OrderApi.prescriptionCard(st, o));
        }
        return v;
    }

    private JsonObject summary(JsonObject c) {
        JsonObject staff = staff(st, c);
        JsonObject m = st.memberByPatientId(s(c, "patientId"));
        JsonObject o = st.get(Store.ORDERS, s(c, "orderId"));
        return obj("avatar", s(staff, "picture"), "docName", s(staff, "name"), "docJobTitle", s(staff, "title"),
                "deptName", s(staff, "dept"), "hosName", s(staff, "hospital"), "docId", s(staff, "id"),
                "orderId", s(o, "id"), "diagnoseId", s(c, "id"), "isPrescription", Store.n(staff, "isPrescription"),
                "businessType", Store.n(c, "businessType"),
                "canEvaluate", Store.n(o, "orderStatus") == OrderApi.TO_RATE ? 1 : 0,
                "canChat", Store.n(c, "flag") == ACTIVE ? 1 : 0, "score", s(c, "score"), "comment", s(c, "comment"),
                "endTime", s(c, "endTime"), "patientInfo", s(m, "name") + " " + s(m, "sex") + " " + Store.ageOf(s(m, "birth")) + "岁",
                "descriptionInfo", s(c, "oneselfState"), "mainDiagnosis", s(c, "mainDiagnosis"),
                "docProposal", s(c, "docProposal"));
    }

    private JsonObject medicalRecord(JsonObject c) {
        JsonObject staff = staff(st, c);
        JsonObject m = st.memberByPatientId(s(c, "patientId"));
        JsonObject v = obj("id", s(c, "id"), "patientId", s(c, "patientId"), "age", String.valueOf(Store.ageOf(s(m, "birth"))),
                "sex", s(m, "sex"), "orderId", s(c, "orderId"), "name", s(m, "name"), "card", s(m, "idcard"),
                "medhisZs", s(c, "oneselfState"), "medhisXbs", s(c, "oneselfState"), "medhisJws", s(c, "pastHistory"),
                "eyeSpecial", "", "diagDate", s(c, "endTime").isEmpty() ? s(c, "createTime") : s(c, "endTime"),
                "diagNames", s(c, "mainDiagnosis"), "diagnoseAdvice", s(c, "docProposal"), "dept", s(staff, "dept"),
                "deptName", s(staff, "dept"), "doctorName", s(staff, "name"), "hospitalName", s(staff, "hospital"),
                "content", s(c, "docProposal"), "status", String.valueOf(Store.n(c, "flag")), "sign", "");
        v.add("picList", photos(st, s(c, "resourceIds")));
        return v;
    }

    // ---------------------------------------------------------------- the two sides of a consult

    /** The patient's answer to "end this consult?": yes ends it (the order waits for a rating), no keeps it open. */
    static void answerEnd(Store st, JsonObject c, boolean end) {
        if (!end) {
            return;
        }
        c.addProperty("flag", ENDED);
        c.addProperty("endTime", now());
        JsonObject o = st.get(Store.ORDERS, s(c, "orderId"));
        if (o != null) {
            o.addProperty("orderStatus", OrderApi.TO_RATE);
            o.addProperty("endTime", now());
        }
    }

    /** Java API: the doctor (cmd 108) or nurse (cmd 208) accepts a paid consult. */
    static void accept(Store st, ChatSocket chat, String diagnoseId) {
        JsonObject c = st.need(Store.CONSULTS, diagnoseId, "no such consult");
        if (!OrderApi.isPaid(st.get(Store.ORDERS, s(c, "orderId")))) {
            throw new IllegalStateException("consult " + diagnoseId + " is not paid");
        }
        c.addProperty("flag", ACTIVE);
        c.addProperty("acceptTime", now());
        st.get(Store.ORDERS, s(c, "orderId")).addProperty("orderStatus", OrderApi.IN_PROGRESS);
        boolean nurse = "nurse".equals(s(c, "kind"));
        chat.sendTo(s(c, "userId"), obj("cmd", nurse ? 208 : 108, "id", st.nextId(), "diagnoseId", diagnoseId,
                "from", s(c, "doctorUserId")));
    }

    /** Java API: the doctor (cmd 101) or nurse (cmd 209) asks the patient to end the consult. */
    static void askToEnd(Store st, ChatSocket chat, String diagnoseId) {
        JsonObject c = st.need(Store.CONSULTS, diagnoseId, "no such consult");
        boolean nurse = "nurse".equals(s(c, "kind"));
        chat.sendTo(s(c, "userId"), obj("cmd", nurse ? 209 : 101, "id", st.nextId(), "diagnoseId", diagnoseId,
                "from", s(c, "doctorUserId"), "doctorUserId", s(c, "doctorUserId")));
    }

    /** Java API: the doctor or nurse sends a chat message; it is stored and pushed (command 11). */
    static String doctorSends(Store st, ChatSocket chat, String diagnoseId, int msgType, String content) {
        JsonObject c = st.need(Store.CONSULTS, diagnoseId, "no such consult");
        JsonObject m = storeMessage(st, c, 1, msgType, content, msgType == 0 ? "" : content, 0, "");
        c.addProperty("unread", Store.n(c, "unread") + 1);
        JsonObject staff = staff(st, c);
        chat.sendTo(s(c, "userId"), obj("command", 11, "data", obj("id", s(m, "messageId"), "from", s(c, "doctorUserId"),
                "to", s(c, "userId"), "content", content, "src", s(m, "src"), "msgType", msgType, "diagnoseId", diagnoseId,
                "createTime", s(m, "sendTime"), "time", 0, "preId", s(m, "preId"), "docName", s(staff, "name"),
                "docAvatar", s(staff, "picture"), "docId", s(staff, "id"))));
        return s(m, "messageId");
    }

    static JsonObject storeMessage(Store st, JsonObject c, int fromType, int msgType, String content, String src, int time, String preId) {
        String id = st.nextId();
        return st.put(Store.MESSAGES, obj("id", id, "messageId", id, "diagnoseId", s(c, "id"), "fromType", fromType,
                "messageType", msgType, "content", content, "src", src, "time", time, "sendTime", now(), "preId", preId));
    }

    /** A chat frame (cmd 11) from the app: stored if the consult is open; the ack carries its clientId. */
    static JsonObject patientSends(Store st, String user, JsonObject f) {
        JsonObject c = st.get(Store.CONSULTS, s(f, "diagnoseId"));
        String clientId = s(f, "clientId");
        if (c == null || !user.equals(s(c, "userId")) || Store.n(c, "flag") != ACTIVE) {
            return ChatSocket.ack(10001, clientId, "");
        }
        JsonObject resent = clientId.isEmpty() ? null
                : st.where(Store.MESSAGES, Store.eq("clientId", clientId)).stream().findFirst().orElse(null);
        if (resent != null) {
            return ChatSocket.ack(10000, clientId, s(resent, "messageId"));
        }
        int msgType = Store.n(f, "msgType");
        JsonElement content = f.get("content");
        JsonObject m = storeMessage(st, c, 0, msgType, content == null || content.isJsonNull() ? "" : content.getAsString(),
                s(f, "src"), Store.n(f, "time"), "");
        m.addProperty("clientId", clientId);
        return ChatSocket.ack(10000, clientId, s(m, "messageId"));
    }

    /** Read receipt (cmd 24): the patient has read the consult's messages. */
    static void markRead(Store st, String diagnoseId) {
        JsonObject c = st.get(Store.CONSULTS, diagnoseId);
        if (c != null) {
            c.addProperty("unread", 0);
        }
    }

    /** Java API: the doctor starts a video call (cmd 100); a cloud outpatient visit is then in progress. */
    static String startVideoCall(Store st, ChatSocket chat, String diagnoseId) {
        JsonObject c = st.need(Store.CONSULTS, diagnoseId, "no such consult");
        String conference = "9" + st.nextId();
        c.addProperty("conferenceNum", conference);
        c.addProperty("callState", "calling");
        JsonObject o = st.get(Store.ORDERS, s(c, "orderId"));
        if ("cloud".equals(s(c, "kind")) && o != null && Store.n(o, "orderStatus") == OrderApi.BOOKED) {
            o.addProperty("orderStatus", OrderApi.IN_PROGRESS);
            c.addProperty("flag", ACTIVE);
            c.addProperty("acceptTime", now());
        }
        JsonObject staff = staff(st, c);
        chat.sendTo(s(c, "userId"), obj("cmd", 100, "id", st.nextId(), "diagnoseId", diagnoseId,
                "doctorUserId", s(staff, "userId"), "from", s(staff, "userId"), "doctorPicture", s(staff, "picture"),
                "jobTitleName", s(staff, "title"), "conferenceNum", conference, "conferenceID", conference,
                "meetingType", 0, "passwdParticipant", conference.substring(conference.length() - 4),
                "token", "t" + conference, "docName", s(staff, "name")));
        return conference;
    }
}
