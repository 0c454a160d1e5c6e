// Stand-in for the app's backend server (not the real server): eye checks and home nursing. Eye-check
// hospitals, booking (one record per check item), the record list, cancel, detail and the manual
// results, and the exam-report page (/record/) the app's WebView loads; nursing projects and travel-fee
// tiers, booking a home visit (an order that stays unpaid until a test marks it paid), its detail,
// list, comment and cancel, and the nurse list.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Store.obj;
import static standin.server.Store.s;

final class CareApi {
    private static final String A = AccountApi.A;
    /** A paid home visit cancelled by the patient is refunded; the nursing list reads 50 as 退款中. */
    static final int VISIT_REFUNDING = 50;
    /** A done visit (appointmentStatus 5, the list offers 评价) once rated; the nursing list reads 6 as 已评价. */
    static final int VISIT_RATED = 6;
    /** The exam-report page: ApiEndpoints.RECORD_URL with ?patientId=...&token=... */
    static final String RECORD = "/record/";

    private final StandInServer srv;
    private final Store st;

    CareApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    /**
     * Each srv.route call binds a path under A to a handler; the handlers on routes passed false
     * never read r.user or r.userId(), and the others mostly do.
     */
    void register() {
        srv.route(A + "hidCheck/hosList", false, r -> {
            // The device id is accepted under either hosDeviceId or hosDevId, preferring the
            // first; with both empty, every hospital passes the device test.
            String device = r.s("hosDeviceId").isEmpty() ? r.s("hosDevId") : r.s("hosDeviceId");
            String name = r.s("hosName");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("eyeHospitals")) {
                JsonObject h = e.getAsJsonObject();
                // The device test searches the JSON text of the devices array for the id in
                // quotes, so only a whole element matches: D1 matches ["D1","D10"] through "D1"
                // but would not match ["D10"]. The name test is a plain substring of hosName.
                if ((device.isEmpty() || h.getAsJsonArray("devices").toString().contains("\"" + device + "\""))
                        && (name.isEmpty() || s(h, "hosName").contains(name))) {
                    // The copy keeps the seed intact while devices is dropped and name is added as
                    // a second copy of hosName.
                    JsonObject v = h.deepCopy();
                    v.remove("devices");
                    v.addProperty("name", s(h, "hosName"));
                    out.add(v);
                }
            }
            return out;
        });
        srv.route(A + "hidCheck/createCheck", true, this::createCheck);
        srv.route(A + "hidCheck/checkList", true, r -> {
            // Only the caller's records are listed, each cut down to the named fields before
            // paging.
            List<JsonObject> rows = st.where(Store.CHECKS, Store.eq("userId", r.userId())).stream()
                    .map(c -> Store.pick(c, "checkFormDetailId", "patientName", "checkSeries", "patientId", "checkItem",
                            "checkItemCode", "checkTime", "hosName", "applyFormId", "cancelFlag", "checkDetailFlag"))
                    .collect(Collectors.toList());
            // The list is reversed from Store.where's order before Store.page cuts page current
            // (default 1) of size (default 10).
            Collections.reverse(rows);
            return Store.page(rows, r.i("current", 1), r.i("size", 10));
        });
        srv.route(A + "hidCheck/cancelCheck", true, r -> {
            JsonObject c = check(r, r.need("checkFormDetailId"));
            // Cancelling is allowed only while checkDetailFlag is "0", before editCheckDetail
            // stores results, and only once: a record already cancelled is refused too.
            if (!"0".equals(s(c, "checkDetailFlag")) || "1".equals(s(c, "cancelFlag"))) {
                throw StandInServer.refused("当前检查不能取消");
            }
            c.addProperty("cancelFlag", "1");
            return "取消成功";
        });
        srv.route(A + "hidCheck/checkDetail", true, r -> check(r, r.need("checkDetailId")));
        srv.route(A + "hidCheck/editCheckDetail", true, r -> {
            JsonObject c = check(r, r.need("checkDetailId"));
            JsonElement impression = r.json("impression");
            // A missing or non-array impression is stored as an empty array, so serveRecord can
            // always iterate it.
            c.add("impression", impression != null && impression.isJsonArray() ? impression : new JsonArray());
            // Both flags go to "1", which from then on makes cancelCheck refuse this record.
            c.addProperty("checkDetailFlag", "1");
            c.addProperty("checkFlag", "1");
            return Store.pick(c, "checkFormDetailId", "checkFlag");
        });
        srv.route(A + "patient/project/itemList", false, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("nursingProjects")) {
                // An empty chargeItemType returns every seeded project; otherwise only those whose
                // chargeItemType equals it.
                if (r.s("chargeItemType").isEmpty() || r.s("chargeItemType").equals(s(e.getAsJsonObject(), "chargeItemType"))) {
                    items.add(e);
                }
            }
            return obj("resultCode", "0", "errMsg", "", "chargeItems", items);
        });
        srv.route(A + "patientappointment/add", true, this::addAppointment);
        // The detail takes appointmentId, or orderId when that is empty; appointment() matches the
        // given id against either field.
        srv.route(A + "patientappointment/detail", true, r -> appointmentView(appointment(r,
                r.s("appointmentId").isEmpty() ? r.need("orderId") : r.s("appointmentId"))));
        srv.route(A + "patientappointment/list", true, r -> {
            // Each of the caller's nursing orders goes through OrderApi.refresh before it is
            // turned into the view the list reads.
            List<JsonObject> rows = st.where(Store.ORDERS, o -> "nursing".equals(s(o, "kind")) && r.userId().equals(s(o, "userId")))
                    .stream().map(o -> appointmentView(OrderApi.refresh(o))).collect(Collectors.toList());
            Collections.reverse(rows);
            // Page numbers below 1 are read as 1, and the page size is fixed at 10.
            int page = Math.max(1, r.i("page", 1));
            JsonObject p = Store.page(rows, page, 10);
            // end is true once page reaches the page count; Math.max makes that count at least 1,
            // so page 1 of an empty list already reports the end.
            return obj("end", page >= Math.max(1, Store.n(p, "pages")), "list", p.get("records"));
        });
        srv.route(A + "patientappointment/comment", true, r -> {
            JsonObject o = appointment(r, r.need("appointmentId"));
            // Only a paid visit can be rated; rating sets appointmentStatus to VISIT_RATED
            // whatever it was, and a second comment overwrites the first.
            if (!OrderApi.isPaid(o)) {
                throw StandInServer.refused("订单未支付，不能评价");
            }
            o.addProperty("commentContent", r.s("commentContent"));
            o.addProperty("commentScore", r.s("commentScore"));
            o.addProperty("appointmentStatus", VISIT_RATED);
            return "评价成功";
        });
        srv.route(A + "patientappointment/appCancel", true, r -> {
            JsonObject o = appointment(r, r.need("orderId"));
            // Cancelling follows orderStatus: an UNPAID order not marked paid becomes CANCELLED, a
            // BOOKED one becomes VISIT_REFUNDING and keeps refundReason as cancelReason, and any
            // other status is refused. Both accepted cases set appointmentStatus 4.
            int status = Store.n(o, "orderStatus");
            if (status == OrderApi.UNPAID && !OrderApi.isPaid(o)) {
                o.addProperty("orderStatus", OrderApi.CANCELLED);
            } else if (status == OrderApi.BOOKED) {
                o.addProperty("orderStatus", VISIT_REFUNDING);
                o.addProperty("cancelReason", r.s("refundReason"));
            } else {
                throw StandInServer.refused("当前订单不能取消");
            }
            o.addProperty("appointmentStatus", 4);
            return "取消成功";
        });
        srv.route(A + "nurse/nurseList", true, r -> {
            String name = r.s("name");
            // The name filter matches the nurse's name or department name as a substring; an empty
            // name lists every nurse.
            return Store.page(st.where(Store.NURSES, n -> name.isEmpty() || s(n, "name").contains(name)
                    || s(n, "deptName").contains(name)), r.i("current", 1), r.i("size", 10));
        });
    }

    // ---------------------------------------------------------------- eye checks

    private JsonObject check(Req r, String id) {
        // Looks the record up by id, which createCheck makes equal to checkFormDetailId.
        JsonObject c = st.get(Store.CHECKS, id);
        if (c == null || !r.userId().equals(s(c, "userId"))) {
            throw StandInServer.refused("检查记录不存在");
        }
        return c;
    }

    /** One apply form; one record per check item (codes as a list or comma-separated). */
    private Object createCheck(Req r) {
        // The patient is resolved through OrderApi.patientOf for the caller before anything else
        // is read.
        JsonObject patient = OrderApi.patientOf(st, r, r.need("applyPatid"));
        JsonElement list = r.json("checkList");
        List<String> codes = new ArrayList<>();
        // checkList may be a JSON array, of objects carrying code or of plain strings, or a
        // comma-separated string: "A01, B02,," gives A01 and B02, with blanks dropped. In the
        // string form r.need makes the field required.
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                codes.add(e.isJsonObject() ? s(e.getAsJsonObject(), "code") : e.getAsString());
            }
        } else {
            for (String c : r.need("checkList").split(",")) {
                if (!c.trim().isEmpty()) {
                    codes.add(c.trim());
                }
            }
        }
        JsonObject hospital = null;
        // The loop does not stop at a match, so if two seeded hospitals share a hosId the last one
        // wins.
        for (JsonElement e : st.seed.getAsJsonArray("eyeHospitals")) {
            if (s(e.getAsJsonObject(), "hosId").equals(r.s("applyHosid"))) {
                hospital = e.getAsJsonObject();
            }
        }
        // The refusal comes before any record is stored, so an unknown hospital or an empty item
        // list adds nothing to CHECKS.
        if (hospital == null || codes.isEmpty()) {
            throw StandInServer.refused("请选择医院和检查项目");
        }
        // One apply-form id, prefixed F, is shared by all records of this request.
        String form = "F" + st.nextId();
        for (String code : codes) {
            // A code not in the hospital's checkLists keeps the code itself as its item name.
            String itemName = code;
            for (JsonElement e : hospital.getAsJsonArray("checkLists")) {
                if (code.equals(s(e.getAsJsonObject(), "code"))) {
                    itemName = s(e.getAsJsonObject(), "name");
                }
            }
            // The same id serves as the record key and as checkFormDetailId, so the id the app
            // sends back finds the record through st.get.
            String id = st.nextId();
            // New records start with every flag "0" and an empty impression array, the state
            // cancelCheck accepts and serveRecord shows as 未出结果.
            st.put(Store.CHECKS, obj("id", id, "checkFormDetailId", id, "applyFormId", form, "userId", r.userId(),
                    "patientId", s(patient, "patientId"), "patientName", s(patient, "name"), "checkItem", itemName,
                    "checkItemCode", code, "checkSeries", r.s("checkSeries"), "checkTime", r.s("applyCheckTime"),
                    "checkDate", r.s("applyCheckTime"), "hosName", s(hospital, "hosName"), "cancelFlag", "0",
                    "checkDetailFlag", "0", "checkFlag", "0", "source", r.s("source"), "url", "", "oD", "", "oS", "",
                    "resourceId", "", "impression", new JsonArray()));
        }
        // The answer joins the codes back with commas, whichever form they arrived in.
        return obj("applyFormId", form, "checkList", String.join(",", codes), "checkTime", r.s("applyCheckTime"),
                "hosName", s(hospital, "hosName"), "patientName", s(patient, "name"), "patientId", s(patient, "patientId"),
                "checkSeries", r.s("checkSeries"));
    }

    /**
     * The exam-report page: the patient's eye checks, cancelled ones left out, as a plain HTML list of
     * hospital, time, item and results; a patient who is not the token's user's gets 403.
     */
    static void serveRecord(StandInServer srv, HttpExchange ex, Req r) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>检查报告</title></head><body>");
        int status = 200;
        // The store's lock is held for the whole read, from the token lookup to the last record.
        synchronized (srv.store) {
            try {
                // r.user is filled from the token parameter before patientOf resolves patientId
                // for that user.
                r.user = srv.store.userOfToken(r.s("token"));
                JsonObject m = OrderApi.patientOf(srv.store, r, r.s("patientId"));
                html.append("<h3>").append(s(m, "name")).append("的检查报告</h3><ul>");
                // Checks are chosen by patientId, not by the user who booked them, and cancelled
                // ones are skipped.
                for (JsonObject c : srv.store.where(Store.CHECKS, x -> s(m, "patientId").equals(s(x, "patientId"))
                        && !"1".equals(s(x, "cancelFlag")))) {
                    List<String> results = new ArrayList<>();
                    for (JsonElement e : c.getAsJsonArray("impression")) {
                        JsonObject i = e.getAsJsonObject();
                        // Each impression object becomes its non-empty values joined by spaces in
                        // key order: {"oD":"0.8","oS":"","note":"正常"} gives "0.8 正常".
                        results.add(i.keySet().stream().map(k -> s(i, k)).filter(v -> !v.isEmpty()).collect(Collectors.joining(" ")));
                    }
                    html.append("<li>").append(s(c, "hosName")).append(" ").append(s(c, "checkTime")).append(" ").append(s(c, "checkItem"))
                            .append("：").append(results.isEmpty() ? "未出结果" : String.join("；", results)).append("</li>");
                }
                html.append("</ul>");
            } catch (StandInServer.Refused e) {
                status = 403;
                html.append("<p>").append(e.getMessage()).append("</p>");
            }
        }
        html.append("</body></html>");
        StandInServer.send(ex, status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- home nursing

    private JsonObject appointment(Req r, String id) {
        // Takes the first nursing order whose id or appointmentId equals id, so either number
        // reaches the same visit.
        JsonObject o = st.where(Store.ORDERS, x -> "nursing".equals(s(x, "kind")) && (id.equals(s(x, "id"))
                || id.equals(s(x, "appointmentId")))).stream().findFirst().orElse(null);
        if (o == null || !r.userId().equals(s(o, "userId"))) {
            throw StandInServer.refused("预约不存在");
        }
        // The order is passed through OrderApi.refresh before the caller reads or changes it.
        return OrderApi.refresh(o);
    }

    private Object addAppointment(Req r) {
        JsonObject patient = OrderApi.patientOf(st, r, r.need("patientId"));
        // The visit is an ORDERS entry of kind nursing whose amount is the orderAmount string as
        // sent.
        JsonObject o = OrderApi.newOrder(st, "nursing", r.userId(), s(patient, "patientId"), r.s("orderAmount"), null);
        // appointmentId is a separate id from the order id, and appointmentStatus starts at 0.
        o.addProperty("appointmentId", st.nextId());
        o.addProperty("appointmentStatus", 0);
        o.addProperty("commentScore", "");
        o.addProperty("commentContent", "");
        for (String k : new String[]{"chargeItemCode", "chargeItemName", "unit", "price", "phone", "adress", "appointmentTime",
                "suturePosition", "distance", "fare", "fareItemCode", "latitude", "longitude"}) {
            o.addProperty(k, r.s(k));
        }
        // The symptom flags are stored as integers, 0 when absent.
        for (String k : new String[]{"isEyeRed", "isSecretion", "isTrichiasis", "isUnobstructed", "isSuture", "isRemove"}) {
            o.addProperty(k, r.i(k, 0));
        }
        return obj("appointmentId", s(o, "appointmentId"), "orderId", s(o, "id"), "orderNumber", s(o, "orderNumber"));
    }

    /** What the nursing detail and list read (NursingOrderDetailResponse / NursingOrder). */
    private JsonObject appointmentView(JsonObject o) {
        // Name, sex, birth and age come from the patient's member record, not from the order.
        JsonObject m = st.memberByPatientId(s(o, "patientId"));
        JsonObject v = Store.pick(o, "orderNumber", "appointmentTime", "adress", "chargeItemCode", "fare", "orderAmount",
                "isRemove", "isEyeRed", "isSecretion", "isUnobstructed", "isTrichiasis", "isSuture", "suturePosition",
                "appointmentId", "commentScore", "commentContent", "cancelReason", "createTime");
        v.addProperty("orderId", s(o, "id"));
        v.addProperty("orderStatus", Store.n(o, "orderStatus"));
        v.addProperty("appointmentStatus", Store.n(o, "appointmentStatus"));
        v.addProperty("projectTitle", s(o, "chargeItemName"));
        v.addProperty("patientName", s(m, "name"));
        v.addProperty("patientPhone", s(o, "phone"));
        v.addProperty("sex", s(m, "sex"));
        v.addProperty("birth", s(m, "birth"));
        v.addProperty("age", Store.ageOf(s(m, "birth")));
        // payWay is 1 once OrderApi.isPaid holds, else 0; nurseStatus and isSetOut are always 0.
        v.addProperty("payWay", OrderApi.isPaid(o) ? 1 : 0);
        v.addProperty("nurseStatus", 0);
        v.addProperty("isSetOut", 0);
        v.addProperty("nurseName", s(o, "nurseName"));
        v.addProperty("nursePhone", s(o, "nursePhone"));
        // leftMin rounds OrderApi.payLeft up to whole sixties and never goes below 0: 61 gives 2,
        // 60 gives 1, and 0 or any negative value gives 0.
        v.addProperty("leftMin", String.valueOf(Math.max(0, (OrderApi.payLeft(o) + 59) / 60)));
        v.addProperty("sendPayTime", s(o, "payTime"));
        JsonArray lines = new JsonArray();
        // Each consumables order billed on this visit becomes one consumeMaterials line;
        // Long.parseLong requires the order and appointment ids to be numeric strings.
        for (JsonObject c : st.where(Store.ORDERS, x -> "consumables".equals(s(x, "kind")) && s(o, "id").equals(s(x, "visitOrderId")))) {
            lines.add(obj("orderId", Long.parseLong(s(c, "id")), "orderNumber", s(c, "orderNumber"), "orderStatus", Store.n(c, "orderStatus"),
                    "orderAmount", s(c, "orderAmount"), "consumeId", Long.parseLong(s(c, "id")), "appointmentId", Long.parseLong(s(o, "appointmentId")),
                    "type", 1, "consumables", s(c, "consumables"), "number", Store.n(c, "number"), "price", s(c, "price"),
                    "sendPayTime", s(c, "payTime")));
        }
        v.add("consumeMaterials", lines);
        return v;
    }

    /** Java API: the nurse bills materials used on a visit (price in fen), as a consumables order of its own, unpaid. */
    static String billConsumables(Store st, String visitOrderId, String consumables, int number, int price) {
        JsonObject visit = st.need(Store.ORDERS, visitOrderId, "no such visit " + visitOrderId);
        // The amount is number times price in int arithmetic, so 3 items at 250 fen give "750";
        // the new order belongs to the visit's user and patient.
        JsonObject c = OrderApi.newOrder(st, "consumables", s(visit, "userId"), s(visit, "patientId"),
                String.valueOf(number * price), null);
        // The status set by newOrder is replaced with CONSUMABLES_UNPAID, and visitOrderId is what
        // puts this order into the visit's consumeMaterials.
        c.addProperty("orderStatus", OrderApi.CONSUMABLES_UNPAID);
        c.addProperty("visitOrderId", visitOrderId);
        c.addProperty("consumables", consumables);
        c.addProperty("number", number);
        c.addProperty("price", String.valueOf(price));
        return s(c, "id");
    }
}
