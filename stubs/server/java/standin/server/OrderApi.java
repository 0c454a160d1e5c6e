// Stand-in for the app's backend server (not the real server): orders and payment, cloud outpatient
// and in-hospital registration, prescriptions. Schedule slots are reserved and freed, orders move
// through their statuses (unpaid, booked, in progress, to rate, done, cancelled, refunding). Payment
// never succeeds by itself: appPaySubmit answers pay parameters (getType 1), or getType 2 or 3 for a
// prescription picked up at the pharmacy or the hospital (it then waits for pick-up), or 4 when nothing
// is left to pay; the order stays unpaid until a test calls StandInServer.markOrderPaid; unpaid orders
// lapse after 15 minutes.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Store.obj;
import static standin.server.Store.s;

final class OrderApi {
    private static final String A = AccountApi.A;
    private static final String AM = "/manage/source/source/";
    static final int UNPAID = 1;
    static final int BOOKED = 2;
    static final int IN_PROGRESS = 3;
    static final int TO_RATE = 4;
    static final int CANCELLED = 5;
    static final int DONE = 7;
    static final int REFUNDING = 10;
    /** A consumables order (nurse's materials on a visit) waits for payment in 10 and is paid in 11. */
    static final int CONSUMABLES_UNPAID = 10;
    static final int CONSUMABLES_PAID = 11;
    /** Prescription statuses the app sends or shows (prescription/updateStatus). */
    static final int RX_TO_SHIP = 3;
    static final int RX_SHIPPED = 4;
    static final int RX_RECEIVED = 5;
    static final int RX_TO_PICK_UP = 6;
    static final int RX_CANCELLED = 7;
    static final int RX_REFUND_ASKED = 8;
    static final int RX_RETURN_SENT = 10;
    static final int RX_REFUNDED = 11;
    static final int RX_REFUND_WITHDRAWN = 12;
    private static final long PAY_SECONDS = 15 * 60;

    private final StandInServer srv;
    private final Store st;

    OrderApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.route(AM + "getScheduleSourceNew", true, r -> {
            String type = "3".equals(r.s("businessType")) ? "3" : "1";
            return obj("times", Store.array(st.where(Store.SLOTS, o -> s(o, "businessType").equals(type)
                    && s(o, "docId").equals(r.s("docId")) && s(o, "schDate").equals(r.s("schDate"))
                    && (r.s("timeInterval").isEmpty() || s(o, "timeInterval").equals(r.s("timeInterval"))))
                    .stream().map(o -> obj("scheduleId", s(o, "id"), "flag", Store.n(o, "flag"), "schTime", s(o, "schTime"),
                            "price", s(o, "price"))).collect(Collectors.toList())));
        });
        srv.route(AM + "registerNew", true, this::reserve);
        srv.route(A + "loadPrice", true, r -> {
            JsonObject slot = st.need(Store.SLOTS, r.need("scheduleId"), "号源不存在");
            return obj("price", s(slot, "price"), "scheduleId", s(slot, "id"));
        });
        srv.route(A + "outpatientCloud/createOutpatientCloud", true, r -> {
            JsonObject slot = st.need(Store.SLOTS, r.need("scheduleId"), "号源不存在");
            JsonObject patient = patientOf(st, r, r.need("patientId"));
            if (Store.n(slot, "flag") == 1) {
                take(slot, s(patient, "patientId"));
            } else if (!s(slot, "patientId").equals(s(patient, "patientId"))) {
                throw StandInServer.refused("该号源已被预约");
            }
            JsonObject doc = st.get(Store.DOCTORS, s(slot, "docId"));
            JsonObject c = ConsultApi.newConsult(st, "cloud", r.userId(), patient, s(doc, "id"), s(doc, "userId"));
            for (String k : new String[]{"oneselfState", "allergyHistory", "pastHistory"}) {
                c.addProperty(k, r.s(k));
            }
            c.addProperty("resourceIds", r.s("resourceId"));
            c.addProperty("slotId", s(slot, "id"));
            c.addProperty("readyFlag", 0);
            JsonObject o = newOrder(st, "cloud", r.userId(), s(patient, "patientId"), s(slot, "price"), c);
            return obj("orderId", s(o, "id"), "diagnoseId", s(c, "id"), "orderNumber", s(o, "orderNumber"));
        });
        srv.route(A + "order/consultationOrderList", true, r -> orderList(r, "consult"));
        srv.route(A + "order/onlineDiagnoseOrderList", true, r -> orderList(r, "cloud"));
        srv.route(A + "order/consultationOrderDetail", true, r -> orderView(order(st, r, r.need("orderId"))));
        srv.route(A + "order/onlineDiagnoseOrderDetail", true, r -> orderView(order(st, r, r.need("orderId"))));
        srv.route(A + "order/cancelOrder", true, r -> {
            cancel(order(st, r, r.need("orderId")));
            return "取消成功";
        });
        srv.route(A + "outpatientCloud/changeOutpReady", true, r -> {
            JsonObject c = st.get(Store.CONSULTS, r.need("id"));
            JsonObject o = c == null || !r.userId().equals(s(c, "userId")) ? null : st.get(Store.ORDERS, s(c, "orderId"));
            if (o == null || Store.n(o, "orderStatus") != BOOKED) {
                throw StandInServer.refused("当前状态不能报到");
            }
            if (!checkInOpen(st.get(Store.SLOTS, s(c, "slotId")))) {
                throw StandInServer.refused("未到报到时间");
            }
            c.addProperty("readyFlag", r.i("isReady", 1));
            c.addProperty("readyTime", ConsultApi.now());
            return "报到成功";
        });
        srv.route(A + "pay/wechat/appPaySubmit", true, this::paySubmit);
        srv.route(A + "pay/wechat/nurseRequestPay", true, this::paySubmit);
        srv.route(A + "pay/wechat/queryOrderStatus", true, r -> paidOrRefuse(order(st, r, r.need("orderId"))));
        srv.route(A + "pay/wechat/queryAppointmentOrderStatus", true, r -> paidOrRefuse(order(st, r, r.need("orderId"))));
        srv.route(A + "pay/wechat/refund4DoctorRefuse", true, r -> {
            JsonObject o = st.where(Store.ORDERS, Store.eq("orderNumber", r.need("orderNumber"))).stream()
                    .filter(x -> r.userId().equals(s(x, "userId"))).findFirst()
                    .orElseThrow(() -> StandInServer.refused("订单不存在"));
            if (!refundable(o)) {
                throw StandInServer.refused("当前订单不能退款");
            }
            o.addProperty("orderStatus", REFUNDING);
            JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
            c.addProperty("flag", ConsultApi.ENDED);
            freeSlot(c);
            return "退款申请已提交";
        });
        srv.route(A + "consultation/offlineOutpList", true, r -> Store.array(st.where(Store.OUTPATIENTS,
                Store.eq("userId", r.userId())).stream().map(this::outpView).collect(Collectors.toList())));
        srv.route(A + "consultation/offlineOutpInfo", true, r -> outpView(outpatient(r)));
        srv.route(A + "consultation/cancelOfflineOutp", true, r -> {
            JsonObject op = outpatient(r);
            if (Store.n(op, "flag") != 401) {
                throw StandInServer.refused("当前状态不能取消");
            }
            op.addProperty("flag", 403);
            freeSlot(op);
            return "取消成功";
        });
        srv.route(A + "protocol/queryProtocol", false, r -> {
            JsonElement text = st.seed.getAsJsonObject("protocols").get(r.s("type"));
            return obj("text", text == null ? "" : text.getAsString());
        });
        srv.route(A + "order/preOrderList", true, r -> {
            List<JsonObject> list = st.where(Store.ORDERS, o -> "prescription".equals(s(o, "kind"))
                    && r.userId().equals(s(o, "userId"))).stream().map(o -> medicineRow(refresh(o))).collect(Collectors.toList());
            java.util.Collections.reverse(list);
            return Store.page(list, r.i("current", 1), r.i("size", 10));
        });
        srv.route(A + "order/preOrderDetail", true, r -> prescriptionDetail(order(st, r, r.need("orderId"))));
        srv.route(A + "prescription/queryPrescriptionInfoApp", true, r -> prescriptionCard(st, order(st, r, r.need("id"))));
        srv.route(A + "prescription/updateStatus", true, this::updatePrescription);
        srv.route(A + "alipayUser/getSwitch", true, r -> obj("flag", st.seed.get("alipaySwitch").getAsBoolean()));
        srv.route(A + "logistics/list", true, r -> {
            JsonObject o = st.where(Store.ORDERS, Store.eq("waybillNo", r.need("id"))).stream()
                    .filter(x -> r.userId().equals(s(x, "userId"))).findFirst()
                    .orElseThrow(() -> StandInServer.refused("运单不存在"));
            JsonArray out = new JsonArray();
            out.add(obj("name", "顺丰速运", "code", s(o, "waybillNo"), "list", o.get("tracking")));
            return out;
        });
    }

    // ---------------------------------------------------------------- orders

    static JsonObject newOrder(Store st, String kind, String userId, String patientId, String amount, JsonObject consult) {
        String id = st.nextId();
        JsonObject o = st.put(Store.ORDERS, obj("id", id, "kind", kind, "userId", userId, "patientId", patientId,
                "orderNumber", "YSG" + LocalDate.now().toString().replace("-", "") + id, "orderAmount", amount,
                "orderStatus", UNPAID, "paid", false, "createdAt", System.currentTimeMillis(),
                "createTime", ConsultApi.now(), "diagnoseId", consult == null ? "" : s(consult, "id")));
        if (consult != null) {
            consult.addProperty("orderId", id);
        }
        return o;
    }

    static boolean isPaid(JsonObject o) {
        return o != null && o.has("paid") && o.get("paid").getAsBoolean();
    }

    /** The account's order with this id (any kind). */
    static JsonObject order(Store st, Req r, String orderId) {
        JsonObject o = st.get(Store.ORDERS, orderId);
        if (o == null || !r.userId().equals(s(o, "userId"))) {
            throw StandInServer.refused("订单不存在");
        }
        return refresh(o);
    }

    /** The account's family member by patientId (or member id). */
    static JsonObject patientOf(Store st, Req r, String patientId) {
        JsonObject m = st.memberByPatientId(patientId);
        if (m == null || !r.userId().equals(s(m, "userId"))) {
            throw StandInServer.refused("就诊人不存在");
        }
        return m;
    }

    static long payLeft(JsonObject o) {
        return PAY_SECONDS - (System.currentTimeMillis() - o.get("createdAt").getAsLong()) / 1000;
    }

    /** An unpaid order whose time to pay has passed is cancelled. */
    static JsonObject refresh(JsonObject o) {
        if (!isPaid(o) && Store.n(o, "orderStatus") == UNPAID && payLeft(o) <= 0) {
            o.addProperty("orderStatus", "prescription".equals(s(o, "kind")) ? RX_CANCELLED : CANCELLED);
        }
        return o;
    }

    /** Paid and not yet started: a booked cloud visit, or a consult the doctor has not accepted. */
    private boolean refundable(JsonObject o) {
        JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
        int status = Store.n(refresh(o), "orderStatus");
        return isPaid(o) && c != null && (status == BOOKED
                || status == IN_PROGRESS && !"cloud".equals(s(o, "kind")) && Store.n(c, "flag") == ConsultApi.WAITING);
    }

    private void cancel(JsonObject o) {
        if (Store.n(o, "orderStatus") != UNPAID || isPaid(o)) {
            throw StandInServer.refused("当前订单不能取消");
        }
        o.addProperty("orderStatus", "prescription".equals(s(o, "kind")) ? RX_CANCELLED : CANCELLED);
        freeSlot(st.get(Store.CONSULTS, s(o, "diagnoseId")));
    }

    private void freeSlot(JsonObject consult) {
        JsonObject slot = consult == null ? null : st.get(Store.SLOTS, s(consult, "slotId"));
        if (slot != null) {
            slot.addProperty("flag", 1);
            slot.remove("patientId");
        }
    }

    static String statusName(int status) {
        switch (status) {
            case UNPAID: return "待支付";
            case BOOKED: return "待接诊";
            case IN_PROGRESS: return "进行中";
            case TO_RATE: return "待评价";
            case CANCELLED: return "已取消";
            case DONE: return "已完成";
            case REFUNDING: return "退款中";
            default: return "";
        }
    }

    /** Lists by status: "0" or empty all, "6" the upcoming ones (booked, in progress, prescribed). */
    private Object orderList(Req r, String kind) {
        String status = r.s("orderStatus");
        List<JsonObject> list = st.where(Store.ORDERS, o -> kind.equals(s(o, "kind")) && r.userId().equals(s(o, "userId")))
                .stream().map(OrderApi::refresh).filter(o -> {
                    int n = Store.n(o, "orderStatus");
                    return status.isEmpty() || "0".equals(status) || String.valueOf(n).equals(status)
                            || "6".equals(status) && (n == BOOKED || n == IN_PROGRESS || n == 8);
                }).map(this::orderView).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return Store.array(list);
    }

    /** What the order lists and the pay screen read (CloudResponse). */
    private JsonObject orderView(JsonObject o) {
        JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
        JsonObject staff = c == null ? new JsonObject() : ConsultApi.staff(st, c);
        JsonObject m = st.memberByPatientId(s(o, "patientId"));
        JsonObject slot = c == null ? null : st.get(Store.SLOTS, s(c, "slotId"));
        int status = Store.n(o, "orderStatus");
        int ready = Store.n(c, "readyFlag");
        int queue = 0;
        if (slot != null && ready == 1) {
            queue = st.where(Store.CONSULTS, x -> "cloud".equals(s(x, "kind")) && Store.n(x, "readyFlag") == 1
                    && s(x, "doctorId").equals(s(c, "doctorId")) && s(x, "readyTime").compareTo(s(c, "readyTime")) < 0
                    && Store.n(st.get(Store.ORDERS, s(x, "orderId")), "orderStatus") == BOOKED).size();
        }
        return obj("orderId", s(o, "id"), "id", s(o, "id"), "diagnoseId", s(o, "diagnoseId"), "orderNumber", s(o, "orderNumber"),
                "orderAmount", s(o, "orderAmount"), "orderStatus", status, "flag", Store.n(c, "flag"),
                "businessType", Store.n(c, "businessType"), "readyFlag", ready, "doctorName", s(staff, "name"),
                "docName", s(staff, "name"), "deptName", s(staff, "dept"), "jobTitleName", s(staff, "title"),
                "hosName", s(staff, "hospital"), "hospitalName", s(staff, "hospital"), "url", s(staff, "picture"),
                "relationId", s(staff, "userId"), "patientName", s(m, "name"), "diagnoseName", s(c, "mainDiagnosis"),
                "scheduleDate", s(slot, "schDate"), "scheduleTime", s(slot, "schTime"),
                "timeInterval", s(slot, "timeInterval"), "queueNum", String.valueOf(queue), "remainTime", String.valueOf(queue * 10),
                "canCancel", status == UNPAID, "canRefund", refundable(o) ? 1 : 0,
                "canSignIn", "cloud".equals(s(o, "kind")) && (status == BOOKED && ready == 0 && checkInOpen(slot) || status == IN_PROGRESS),
                "canDelete", false, "remainPayTime", String.valueOf(status == UNPAID ? Math.max(0, payLeft(o)) : 0),
                "endTime", s(o, "endTime"));
    }

    /** Check-in opens 20 minutes before the booked time and closes when it ends. */
    private static boolean checkInOpen(JsonObject slot) {
        if (slot == null) {
            return false;
        }
        String[] t = s(slot, "schTime").split("-");
        LocalDate day = LocalDate.parse(s(slot, "schDate"));
        LocalDateTime now = LocalDateTime.now(), start = day.atTime(LocalTime.parse(t[0])), end = day.atTime(LocalTime.parse(t[1]));
        if (end.isBefore(start)) {
            end = end.plusDays(1); // a slot that runs past midnight
        }
        return !now.isBefore(start.minusMinutes(20)) && now.isBefore(end);
    }

    private Object paySubmit(Req r) {
        JsonObject o = order(st, r, r.need("orderId"));
        int unpaid = "consumables".equals(s(o, "kind")) ? CONSUMABLES_UNPAID : UNPAID;
        if (Store.n(o, "orderStatus") != unpaid || isPaid(o)) {
            throw StandInServer.refused("订单当前不可支付");
        }
        if ("prescription".equals(s(o, "kind"))) {
            receiveBy(st, o, r.s("receiveId"), r.s("getType"));
            if (!"1".equals(s(o, "receiveType"))) { // picked up at the pharmacy (2) or the hospital (3): no WeChat pay here
                o.addProperty("orderStatus", RX_TO_PICK_UP);
                return obj("getType", Store.n(o, "receiveType"));
            }
        }
        if (Double.parseDouble(s(o, "orderAmount")) <= 0) { // nothing left for the patient to pay
            return obj("getType", 4);
        }
        String prepay = "wx" + st.nextId() + Long.toHexString(Store.RANDOM.nextLong());
        o.addProperty("prepayId", prepay);
        // In this stub the appid and partnerid are fixed, and prepayid, noncestr and sign are
        // random hex. WeChat Pay's app payment, by contrast, needs a prepay id issued by WeChat's
        // own order API and a sign computed over these fields with the merchant key. The WeChat
        // SDK therefore cannot complete a payment with these parameters.
        return obj("getType", 1, "appid", "wx-stand-in", "partnerid", "1900000000", "prepayid", prepay,
                "noncestr", Long.toHexString(Store.RANDOM.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Long.toHexString(Store.RANDOM.nextLong()).toUpperCase(), "ownAmount", s(o, "orderAmount"),
                "package", "Sign=WXPay");
    }

    /** How a prescription is received: by express to the address receiveId, else getType (2 pharmacy, 3 hospital). */
    private static void receiveBy(Store st, JsonObject o, String receiveId, String getType) {
        JsonObject address = receiveId == null || receiveId.isEmpty() ? null : st.get(Store.ADDRESSES, receiveId);
        o.addProperty("receiveType", address != null ? "1" : getType == null || getType.isEmpty() ? "2" : getType);
        o.addProperty("receiverId", s(address, "id"));
        o.addProperty("receiverName", s(address, "consigneeName"));
        o.addProperty("receiverPhone", s(address, "consigneePhone"));
        o.addProperty("receiverAddress", s(address, "area") + " " + s(address, "addr"));
    }

    /**
     * Java API: the medical-insurance mini-program, opened with the app's query (orderId, receiveId, getType,
     * token), paid the prescription (cmd 114) or failed (cmd 115).
     */
    static void insurancePay(Store st, ChatSocket chat, String query, boolean ok) {
        java.util.Map<String, String> q = new java.util.HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject user = st.userOfToken(q.get("token"));
        JsonObject o = st.get(Store.ORDERS, q.get("orderId"));
        if (user == null || o == null || !s(user, "id").equals(s(o, "userId")) || Store.n(o, "orderStatus") != UNPAID) {
            throw new IllegalArgumentException("the mini-program refuses " + query);
        }
        if (ok) {
            receiveBy(st, o, q.get("receiveId"), q.get("getType"));
            markPaid(st, chat, s(o, "id"));
        }
        chat.sendTo(s(o, "userId"), obj("cmd", ok ? 114 : 115, "id", st.nextId(), "orderId", s(o, "id")));
    }

    private static Object paidOrRefuse(JsonObject o) {
        if (!isPaid(o)) {
            throw StandInServer.refused("订单未支付");
        }
        return "操作成功";
    }

    /** Java API (tests only): the payment of this order went through. */
    static void markPaid(Store st, ChatSocket chat, String orderId) {
        JsonObject o = st.need(Store.ORDERS, orderId, "no such order " + orderId);
        if (isPaid(o)) {
            return;
        }
        o.addProperty("paid", true);
        o.addProperty("payTime", ConsultApi.now());
        switch (s(o, "kind")) {
            case "prescription":
                boolean express = "1".equals(s(o, "receiveType"));
                o.addProperty("orderStatus", express ? RX_TO_SHIP : RX_TO_PICK_UP);
                if (express) {
                    o.addProperty("waybillNo", "SF" + st.nextId());
                    JsonArray tracking = new JsonArray();
                    tracking.add(obj("opTime", ConsultApi.now(), "opOrgCity", "北京", "opDesc", "药房已发货，快递已揽收"));
                    o.add("tracking", tracking);
                }
                break;
            case "nursing":
                o.addProperty("orderStatus", BOOKED);
                o.addProperty("appointmentStatus", 1);
                break;
            case "cloud":
                o.addProperty("orderStatus", BOOKED);
                break;
            case "consumables":
                o.addProperty("orderStatus", CONSUMABLES_PAID);
                break;
            default:
                // a graphic consult is open at once; the doctor still has to accept it (flag 0)
                o.addProperty("orderStatus", IN_PROGRESS);
        }
    }

    // ---------------------------------------------------------------- schedule slots, registration

    private void take(JsonObject slot, String patientId) {
        slot.addProperty("flag", 0);
        slot.addProperty("patientId", patientId);
    }

    /** registerNew: reserves a slot; an in-hospital one (businessType 3) becomes a registration record. */
    private Object reserve(Req r) {
        JsonObject slot = st.need(Store.SLOTS, r.need("numberId"), "号源不存在");
        JsonObject patient = patientOf(st, r, r.need("patientId"));
        if (Store.n(slot, "flag") != 1) {
            if (!"3".equals(s(slot, "businessType")) && s(slot, "patientId").equals(s(patient, "patientId"))) {
                return obj("scheduleId", s(slot, "id"), "price", s(slot, "price"));
            }
            throw StandInServer.refused("该号源已被预约");
        }
        take(slot, s(patient, "patientId"));
        if (!"3".equals(s(slot, "businessType"))) {
            return obj("scheduleId", s(slot, "id"), "price", s(slot, "price"));
        }
        JsonObject op = st.put(Store.OUTPATIENTS, obj("userId", r.userId(), "patientId", s(patient, "patientId"),
                "slotId", s(slot, "id"), "flag", 401, "createTime", ConsultApi.now()));
        return obj("scheduleId", s(op, "id"), "price", s(slot, "price"));
    }

    private JsonObject outpatient(Req r) {
        JsonObject op = st.get(Store.OUTPATIENTS, r.need("outpId"));
        if (op == null || !r.userId().equals(s(op, "userId"))) {
            throw StandInServer.refused("挂号记录不存在");
        }
        return op;
    }

    private JsonObject outpView(JsonObject op) {
        JsonObject slot = st.get(Store.SLOTS, s(op, "slotId"));
        JsonObject doc = st.get(Store.DOCTORS, s(slot, "docId"));
        int flag = Store.n(op, "flag");
        return obj("outpId", s(op, "id"), "scheduleId", s(slot, "id"), "docName", s(doc, "docName"),
                "deptName", s(st.dept(s(doc, "deptId")), "name"), "patientName", s(st.memberByPatientId(s(op, "patientId")), "name"),
                "scheduleDate", s(slot, "schDate"), "scheduleTime", s(slot, "schTime"), "regFee", s(slot, "price"),
                "flag", flag, "flagName", flag == 401 ? "已预约" : flag == 402 ? "已就诊" : "已取消");
    }

    // ---------------------------------------------------------------- prescriptions

    /** Java API: the consult's doctor prescribes the seeded drugs; the chat gets a prescription message. */
    static String prescribe(Store st, ChatSocket chat, String diagnoseId) {
        JsonObject c = st.need(Store.CONSULTS, diagnoseId, "no such consult");
        JsonArray drugs = new JsonArray();
        double total = 0;
        for (JsonElement id : st.seed.getAsJsonArray("prescriptionDrugs")) {
            JsonObject d = st.get(Store.DRUGS, id.getAsString());
            total += Double.parseDouble(s(d, "price"));
            drugs.add(obj("westernId", s(d, "id"), "name", s(d, "name"), "dosageUnit", s(d, "dosageUnit"),
                    "drugChannel", s(d, "drugChannel"), "expense", s(d, "price"), "totalExpense", s(d, "price"),
                    "drugNumber", "1", "outPatientUnit", s(d, "dosageUnit"), "drugUsing", s(d, "drugChannel"),
                    "drugDose", "1滴", "drugFrequency", "每日3次", "drugSpecification", s(d, "drugSpecification"),
                    "instructionUrl", ""));
        }
        JsonObject o = newOrder(st, "prescription", s(c, "userId"), s(c, "patientId"), String.format("%.2f", total), null);
        o.addProperty("diagnoseId", diagnoseId);
        o.addProperty("prescriptionId", "RX" + s(o, "id"));
        o.addProperty("audit", 0);
        o.addProperty("receiveType", "");
        o.add("drugs", drugs);
        c.addProperty("mainDiagnosis", "结膜炎");
        c.addProperty("docProposal", "按医嘱用药，一周后复诊。");
        JsonObject staff = ConsultApi.staff(st, c);
        JsonObject m = ConsultApi.storeMessage(st, c, 1, 6, "[处方]", "", 0, s(o, "id"));
        chat.sendTo(s(c, "userId"), obj("command", 11, "data", obj("id", s(m, "messageId"), "from", s(staff, "userId"),
                "to", s(c, "userId"), "msgType", 6, "preId", s(o, "id"), "diagnoseId", diagnoseId, "content", "[处方]",
                "createTime", s(m, "sendTime"), "docName", s(staff, "name"))));
        return s(o, "id");
    }

    /** Java API: the pharmacist approves the prescription (cmd 107). */
    static void approve(Store st, ChatSocket chat, String orderId) {
        JsonObject o = st.need(Store.ORDERS, orderId, "no such prescription");
        o.addProperty("audit", 1);
        o.addProperty("passTime", ConsultApi.now());
        chat.sendTo(s(o, "userId"), obj("cmd", 107, "id", st.nextId(), "orderId", orderId, "diagnoseId", s(o, "diagnoseId")));
    }

    private static String rxStatusName(int status) {
        switch (status) {
            case UNPAID: return "待支付";
            case RX_TO_SHIP: return "待发货";
            case RX_SHIPPED: return "已发货";
            case RX_RECEIVED: return "已完成";
            case RX_TO_PICK_UP: return "待取药";
            case RX_CANCELLED: return "已取消";
            case 103: case 104: case 105: return "退药审核中";
            case 204: case 205: return "待寄回药品";
            case RX_RETURN_SENT: return "退药中";
            case RX_REFUNDED: return "已退款";
            default: return "";
        }
    }

    /** The detail screen's own codes: 401 unpaid, 402 not shipped, 403 shipped, 404 received, 405 to pick up. */
    private static int rxDetailStatus(int status) {
        switch (status) {
            case UNPAID: return 401;
            case RX_TO_SHIP: return 402;
            case RX_SHIPPED: return 403;
            case RX_RECEIVED: return 404;
            case RX_TO_PICK_UP: return 405;
            default: return 0;
        }
    }

    /** Java API: the pharmacy grants a refund request: refunded (11), or 204 when the drugs must be sent back. */
    static void grantRefund(Store st, String orderId) {
        JsonObject o = st.need(Store.ORDERS, orderId, "no such prescription");
        int now = Store.n(o, "orderStatus");
        if (now < 103 || now > 105) {
            throw new IllegalStateException("prescription " + orderId + " has no refund request");
        }
        o.addProperty("orderStatus", now == 104 ? 204 : RX_REFUNDED);
    }

    /** Java API: the pharmacy ships a paid express prescription. */
    static void ship(Store st, String orderId) {
        JsonObject o = st.need(Store.ORDERS, orderId, "no such prescription");
        if (Store.n(o, "orderStatus") != RX_TO_SHIP) {
            throw new IllegalStateException("prescription " + orderId + " is not waiting to ship");
        }
        o.addProperty("orderStatus", RX_SHIPPED);
        o.getAsJsonArray("tracking").add(obj("opTime", ConsultApi.now(), "opOrgCity", "北京", "opDesc", "运输中，派送员电话13800138000"));
    }

    private static String drugNames(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement d : o.getAsJsonArray("drugs")) {
            sb.append(sb.length() == 0 ? "" : "、").append(s(d.getAsJsonObject(), "name"));
        }
        return sb.toString();
    }

    private JsonObject medicineRow(JsonObject o) {
        JsonObject staff = ConsultApi.staff(st, st.get(Store.CONSULTS, s(o, "diagnoseId")));
        int status = Store.n(o, "orderStatus");
        return obj("orderId", s(o, "id"), "prescriptionId", s(o, "prescriptionId"), "deptName", s(staff, "dept"),
                "doctorName", s(staff, "name"), "url", s(staff, "picture"), "prescriptionList", drugNames(o),
                "receiveType", s(o, "receiveType"), "prescriptionAmount", s(o, "orderAmount"), "orderStatus", rxDetailStatus(status),
                "status", String.valueOf(status), "statusName", rxStatusName(status),
                "remainPayTime", String.valueOf(status == UNPAID ? Math.max(0, payLeft(o)) : 0),
                "canCancel", status == UNPAID, "canDelete", false, "express", "顺丰速运", "logistics", "顺丰速运",
                "expressNum", s(o, "waybillNo"), "waybillNo", s(o, "waybillNo"));
    }

    /** The prescription card in the chat (queryPrescriptionInfoApp). */
    static JsonObject prescriptionCard(Store st, JsonObject o) {
        JsonObject v = obj("prescriptionId", s(o, "prescriptionId"), "orderId", s(o, "id"), "diagnoseId", s(o, "diagnoseId"),
                "auditorId", Store.n(o, "audit") == 1 ? "9900" : "", "auditor", Store.n(o, "audit") == 1 ? "药师" : "",
                "patientCondition", "", "flag", Store.n(o, "audit"), "diagnoseResult", "结膜炎", "remark", "",
                "pFlagStr", Store.n(o, "audit") == 1 ? "审核通过" : "待审核", "reject", "", "orderStatus", Store.n(o, "orderStatus"),
                "status", Store.n(o, "orderStatus"), "passTime", s(o, "passTime"));
        v.add("westernList", o.get("drugs"));
        return v;
    }

    private JsonObject prescriptionDetail(JsonObject o) {
        JsonObject c = st.get(Store.CONSULTS, s(o, "diagnoseId"));
        JsonObject staff = ConsultApi.staff(st, c);
        JsonObject m = st.memberByPatientId(s(o, "patientId"));
        int status = Store.n(o, "orderStatus");
        JsonObject v = obj("orderId", s(o, "id"), "preId", s(o, "prescriptionId"), "preTime", s(o, "createTime"),
                "createTime", s(o, "createTime"), "orderStatus", rxDetailStatus(status), "type", 1, "status", String.valueOf(status), "statusName", rxStatusName(status),
                "diagnoseAdvice", s(c, "docProposal"), "icd", "H10.9", "preDiagnose", s(c, "mainDiagnosis"),
                "medicalId", s(o, "diagnoseId"), "tailAppend", "", "preAppend", "", "remark", "",
                "prescriptionAmount", s(o, "orderAmount"), "orderAmount", s(o, "orderAmount"), "totalAmount", s(o, "orderAmount"),
                "recPayAmout", "0", "discountAmout", "0", "hospitalName", s(staff, "hospital"), "hospitalPhone", "010-12345678",
                "doctorName", s(staff, "name"), "prescriptionDocName", s(staff, "name"), "openDoctorDept", s(staff, "dept"),
                "patientName", s(m, "name"), "patientSex", s(m, "sex"), "patientAge", String.valueOf(Store.ageOf(s(m, "birth"))),
                "patientIdcard", s(m, "idcard"), "cardType", String.valueOf(Store.n(m, "cardType")),
                "passTime", s(o, "passTime"), "payTime", s(o, "payTime"), "express", "顺丰速运", "expressNum", s(o, "waybillNo"),
                "receiveType", s(o, "receiveType"), "receiverId", s(o, "receiverId"), "receiverName", s(o, "receiverName"),
                "receiverPhone", s(o, "receiverPhone"), "receiverAddress", s(o, "receiverAddress"),
                "remainPayTime", String.valueOf(status == UNPAID ? Math.max(0, payLeft(o)) : 0),
                "distributeDoctorName", "", "distributeTime", "", "compoundDoctorName", "", "compoundTime", "",
                "openDoctorSignImg", "", "auditorSignImg", "");
        v.add("westernNameDtoList", o.get("drugs"));
        return v;
    }

    /**
     * prescription/updateStatus: cancel (7), ask a refund (8: under review as 103 not shipped, 104
     * shipped or received, 105 not picked up), withdraw it (12), confirm receipt (5), return waybill (10).
     */
    private Object updatePrescription(Req r) {
        JsonObject o = st.where(Store.ORDERS, Store.eq("prescriptionId", r.need("id"))).stream()
                .filter(x -> r.userId().equals(s(x, "userId"))).findFirst()
                .orElseThrow(() -> StandInServer.refused("处方不存在"));
        int now = Store.n(refresh(o), "orderStatus");
        int to = r.i("status", -1);
        int next;
        if (to == RX_CANCELLED && now == UNPAID) {
            next = RX_CANCELLED;
        } else if (to == RX_REFUND_ASKED && (now == RX_TO_SHIP || now == RX_SHIPPED || now == RX_RECEIVED || now == RX_TO_PICK_UP)) {
            next = now == RX_TO_SHIP ? 103 : now == RX_TO_PICK_UP ? 105 : 104;
            o.addProperty("beforeRefund", now);
        } else if (to == RX_REFUND_WITHDRAWN && (now >= 103 && now <= 105 || now == 204 || now == 205)) {
            next = Store.n(o, "beforeRefund");
        } else if (to == RX_RECEIVED && (now == RX_SHIPPED || now == RX_TO_PICK_UP)) {
            next = RX_RECEIVED;
        } else if (to == RX_RETURN_SENT && (now == 204 || now == 205)) {
            next = RX_RETURN_SENT;
        } else {
            throw StandInServer.refused("当前状态不能进行该操作");
        }
        o.addProperty("orderStatus", next);
        if (to == RX_RETURN_SENT) {
            o.addProperty("backWaybillNo", r.s("backWaybillNo"));
        }
        if (next == RX_RECEIVED && o.has("tracking")) {
            o.getAsJsonArray("tracking").add(obj("opTime", ConsultApi.now(), "opOrgCity", "", "opDesc", "已签收"));
        }
        return true;
    }
}
