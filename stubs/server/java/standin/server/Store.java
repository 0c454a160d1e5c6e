// Stand-in for the app's backend server (not the real server): its whole state, in memory. Tables of
// JSON records keyed by id (accounts, family members, orders, messages, ...), the login tokens and
// the last SMS code per phone, seeded from seed.json; schedule slots are made for the next days.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {
    public static final String DEPTS = "departments";
    public static final String DOCTORS = "doctors";
    public static final String NURSES = "nurses";
    public static final String TEAMS = "teams";
    public static final String DRUGS = "drugs";
    public static final String SLOTS = "slots";
    public static final String ACCOUNTS = "accounts";
    public static final String MEMBERS = "members";
    public static final String ADDRESSES = "addresses";
    public static final String FILES = "files";
    public static final String FEEDBACK = "feedback";
    public static final String PHONE_REVIEWS = "phoneReviews";
    /** Every paid thing: consult, cloud outpatient, prescription, nursing visit (field "kind"). */
    public static final String ORDERS = "orders";
    /** Consultations (graphic, cloud, nurse), keyed by diagnoseId. */
    public static final String CONSULTS = "consults";
    public static final String MESSAGES = "messages";
    public static final String OUTPATIENTS = "outpatients";
    public static final String CHECKS = "checks";

    static final SecureRandom RANDOM = new SecureRandom();

    final String baseUrl;
    /** The seed file as loaded: the fixed lists (regions, help, banners, dictionaries, ...). */
    final JsonObject seed;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by object name, with their content types. */
    final Map<String, byte[]> blobs = new HashMap<>();
    final Map<String, String> blobTypes = new HashMap<>();
    /** Object names handed out by getPresignedUrl, with their signature, until the PUT arrives. */
    final Map<String, String> presigned = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private long lastId = 100000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("/standin/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path (/standin/server/seed.json)");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String t : new String[]{DEPTS, DOCTORS, NURSES, TEAMS, DRUGS}) {
            for (JsonElement e : seed.getAsJsonArray(t)) {
                put(t, e.getAsJsonObject());
            }
        }
        makeSlots();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            String userId = s(addAccount(s(a, "phone"), s(a, "password"), s(a, "name"), s(a, "idcard"), s(a, "addr")), "id");
            JsonObject self = where(MEMBERS, eq("userId", userId)).get(0);
            for (JsonElement c : a.getAsJsonArray("checks")) { // its own member's exam reports, as editCheckDetail leaves them
                JsonObject check = put(CHECKS, c.getAsJsonObject().deepCopy());
                check.addProperty("checkFormDetailId", s(check, "id"));
                check.addProperty("userId", userId);
                check.addProperty("patientId", s(self, "patientId"));
                check.addProperty("patientName", s(self, "name"));
            }
        }
    }

    // ---------------------------------------------------------------- tables

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            set(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void set(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, null);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    /** The field as text ("" when missing or null). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy with only the named fields. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k));
            }
        }
        return c;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    private Map<String, JsonObject> table(String t) {
        return tables.computeIfAbsent(t, k -> new LinkedHashMap<>());
    }

    /** Stores the record under its "id" (a new id is given when it has none) and answers it. */
    public JsonObject put(String table, JsonObject o) {
        if (!o.has("id") || s(o, "id").isEmpty()) {
            o.addProperty("id", nextId());
        }
        table(table).put(s(o, "id"), o);
        return o;
    }

    public JsonObject get(String table, String id) {
        return table(table).get(id);
    }

    /** The record, or a refusal with the message when there is none. */
    JsonObject need(String table, String id, String missing) {
        JsonObject o = get(table, id);
        if (o == null) {
            throw StandInServer.refused(missing);
        }
        return o;
    }

    public JsonObject remove(String table, String id) {
        return table(table).remove(id);
    }

    public List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return table(table).values().stream().filter(p).collect(Collectors.toList());
    }

    static Predicate<JsonObject> eq(String field, String value) {
        return o -> value.equals(s(o, field));
    }

    /** One page of a list as the app's paged beans read it: records, current, pages, total, size. */
    static JsonObject page(List<JsonObject> list, int current, int size) {
        current = Math.max(current, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((current - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        return obj("records", array(list.subList(from, to)), "current", current,
                "pages", (list.size() + size - 1) / size, "total", list.size(), "size", size);
    }

    // ---------------------------------------------------------------- accounts, tokens, SMS

    JsonObject accountByPhone(String phone) {
        return where(ACCOUNTS, eq("phone", phone)).stream().findFirst().orElse(null);
    }

    /** A new account with its own family member (relation 1, self) as the default patient. */
    JsonObject addAccount(String phone, String password, String name, String idcard, String addr) {
        JsonObject a = put(ACCOUNTS, obj("phone", phone, "password", password, "name", name, "nickName", name,
                "idcard", idcard, "addr", addr, "sex", sexOf(idcard), "avatar", "", "userStatus", "1"));
        put(MEMBERS, obj("userId", s(a, "id"), "patientId", "P" + nextId(), "name", name, "idcard", idcard,
                "phone", phone, "addr", addr, "relation", "1", "isDefault", 1, "province", "", "city", "", "region", "",
                "area", "", "credentialTypeCode", "01", "credentialTypeName", "身份证", "birth", birthOf(idcard),
                "sex", sexOf(idcard), "isBindingCard", 0, "cardType", 0));
        return a;
    }

    String newToken(String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    JsonObject userOfToken(String token) {
        String id = token == null ? null : tokens.get(token.trim());
        JsonObject a = id == null ? null : get(ACCOUNTS, id);
        return a == null || "0".equals(s(a, "userStatus")) ? null : a;
    }

    String sendSms(String phone) {
        int digits = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        System.out.println("stand-in SMS to " + phone + ": code " + code);
        return code.toString();
    }

    /** Refuses unless code is the last one sent to one of the phones; a used code is spent. */
    void checkSms(String code, String... phones) {
        for (String phone : phones) {
            if (!code.isEmpty() && code.equals(smsCodes.get(phone))) {
                smsCodes.remove(phone);
                return;
            }
        }
        throw StandInServer.refused("验证码错误");
    }

    static String sexOf(String idcard) {
        if (idcard.length() != 18) {
            return "";
        }
        return (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    static String birthOf(String idcard) {
        if (idcard.length() != 18) {
            return "";
        }
        return idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14);
    }

    static int ageOf(String birth) {
        try {
            return LocalDate.now().getYear() - Integer.parseInt(birth.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    JsonObject memberByPatientId(String patientId) {
        return where(MEMBERS, eq("patientId", patientId)).stream().findFirst()
                .orElseGet(() -> get(MEMBERS, patientId));
    }

    // ---------------------------------------------------------------- doctors and their slots

    JsonObject dept(String id) {
        JsonObject d = get(DEPTS, id);
        return d == null ? new JsonObject() : d;
    }

    /**
     * Slots for the next seven days. Doctors offering cloud outpatient ("3" in services) get morning
     * slots on alternate days; those offering in-hospital visits ("4") get afternoon slots each day.
     */
    private void makeSlots() {
        int k = 0;
        for (JsonObject doc : all(DOCTORS)) {
            String services = s(doc, "services");
            for (int day = 1; day <= 7; day++) {
                String date = LocalDate.now().plusDays(day).toString();
                if (services.contains("3") && (day + k) % 2 == 0) {
                    addSlots(doc, date, "am", "1", s(doc, "fee"), "08:00", "08:30", "09:00", "09:30", "10:00");
                }
                if (services.contains("4")) {
                    addSlots(doc, date, "pm", "3", s(doc, "regFee"), "14:00", "14:30", "15:00", "15:30", "16:00");
                }
            }
            k++;
        }
    }

    private void addSlots(JsonObject doc, String date, String interval, String businessType, String price, String... times) {
        for (int i = 0; i + 1 < times.length; i++) {
            put(SLOTS, obj("docId", s(doc, "id"), "deptId", s(doc, "deptId"), "schDate", date, "timeInterval", interval,
                    "businessType", businessType, "schTime", times[i] + "-" + times[i + 1], "price", price, "flag", 1));
        }
    }
}
