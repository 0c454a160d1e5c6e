// Stand-in for the app's backend server (not the real server): what the home page and the doctor
// search read. Doctors (filtered by department, text, service, date, title, prescription right),
// doctor detail with its schedule days, departments, teams, banners, dictionaries, drugs, help
// articles, regions and credential types, all from the seeded state.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.server.Store.obj;
import static standin.server.Store.s;

final class HomeApi {
    private static final String A = AccountApi.A;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final StandInServer srv;
    private final Store st;

    HomeApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.route(A + "findDoctor/findDoctorLists", false, this::findDoctors);
        srv.route(A + "findDoctor/queryDoctorLists", false, this::findDoctors);
        srv.route(A + "findDoctor/doctorInfo", false, r -> doctorDetail(st, st.need(Store.DOCTORS, r.need("id"), "医生不存在")));
        srv.route(A + "newConsultation/doctorInfoLists", false, r -> Store.array(
                st.where(Store.DOCTORS, Store.eq("deptId", r.s("id"))).stream().map(d -> doctorView(st, d)).collect(Collectors.toList())));
        srv.route(A + "newConsultation/deptNameLists", false, this::departments);
        srv.route(A + "recommend/deptLists", false, r -> Store.array(st.where(Store.DEPTS, d -> "0".equals(r.s("flag"))
                ? "1".equals(s(d, "recommend")) : "1".equals(s(d, "level")))));
        srv.route(A + "sheard/bannerList", false, r -> st.seed.get("banners"));
        srv.route(A + "sheard/dictLists", false, r -> {
            JsonElement list = st.seed.getAsJsonObject("dicts").get(r.s("category"));
            return list == null ? new JsonArray() : list;
        });
        srv.route(A + "doctorTeam/doctorTeamList", false, r -> Store.array(
                st.all(Store.TEAMS).stream().map(this::teamView).collect(Collectors.toList())));
        srv.route(A + "doctorTeam/doctorTeamDteail", false, r -> {
            JsonObject t = teamView(st.need(Store.TEAMS, r.need("id"), "团队不存在"));
            JsonArray docs = new JsonArray();
            for (JsonElement id : st.get(Store.TEAMS, r.s("id")).getAsJsonArray("doctorIds")) {
                JsonObject d = st.get(Store.DOCTORS, id.getAsString());
                if (d != null) {
                    docs.add(doctorView(st, d));
                }
            }
            t.add("detailDtoList", docs);
            return t;
        });
        srv.route(A + "western/westernSearch", false, r -> {
            String key = r.s("keyWords");
            return Store.page(st.where(Store.DRUGS, d -> key.isEmpty() || s(d, "name").contains(key)
                    || s(d, "currencyName").contains(key)), r.i("current", 1), 10);
        });
        srv.route(A + "userPatient/helpType", false, r -> st.seed.get("helpTypes"));
        srv.route(A + "userPatient/helpList", false, r -> {
            String type = r.s("type");
            String text = r.s("tital");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("helps")) {
                JsonObject h = e.getAsJsonObject();
                if ((type.isEmpty() || type.equals(s(h, "type"))) && (text.isEmpty() || s(h, "title").contains(text)
                        || s(h, "content").contains(text))) {
                    found.add(h);
                }
            }
            return Store.page(found, r.i("current", 1), 100);
        });
        srv.route(A + "region/getProvinceLists", false, r -> names(st.seed.getAsJsonArray("regions")));
        srv.route(A + "region/getCityListsByProId", false, r -> names(children(st.seed.getAsJsonArray("regions"), r.s("id"))));
        srv.route(A + "region/getRegionListsByCityId", false, r -> {
            for (JsonElement p : st.seed.getAsJsonArray("regions")) {
                JsonArray cities = p.getAsJsonObject().getAsJsonArray("children");
                if (children(cities, r.s("id")).size() > 0) {
                    return names(children(cities, r.s("id")));
                }
            }
            return new JsonArray();
        });
        srv.route(A + "userPatient/credentialTypeList", false, r -> st.seed.get("credentialTypes"));
    }

    // ---------------------------------------------------------------- doctors

    /** The doctor as lists read it: department name and the service mark diagType (0 both, 1, 3, 4). */
    static JsonObject doctorView(Store st, JsonObject d) {
        JsonObject v = d.deepCopy();
        String services = s(d, "services");
        boolean consult = services.contains("1");
        boolean cloud = services.contains("3");
        v.addProperty("diagType", consult && cloud ? 0 : consult ? 1 : cloud ? 3 : 4);
        v.addProperty("deptName", s(st.dept(s(d, "deptId")), "name"));
        v.addProperty("doctorPicture", s(d, "thumbnailUrl"));
        v.addProperty("isSchedule", st.where(Store.SLOTS, o -> s(o, "docId").equals(s(d, "id")) && Store.n(o, "flag") == 1)
                .isEmpty() ? 0 : 1);
        return v;
    }

    static JsonObject doctorDetail(Store st, JsonObject d) {
        JsonObject v = doctorView(st, d);
        JsonArray teams = new JsonArray();
        for (JsonObject t : st.all(Store.TEAMS)) {
            if (t.getAsJsonArray("doctorIds").toString().contains("\"" + s(d, "id") + "\"")) {
                teams.add(Store.pick(t, "id", "name", "thumbnailUrl", "description"));
            }
        }
        v.add("doctorTeamListDto", teams);
        v.add("scheduleInfoDtoList", scheduleDays(st, d, "1"));
        v.add("generalScheduleList", scheduleDays(st, d, "3"));
        return v;
    }

    /** The doctor's days and half-days with slots of one business type ("1" cloud, "3" in-hospital). */
    private static JsonArray scheduleDays(Store st, JsonObject d, String businessType) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject slot : st.where(Store.SLOTS, o -> s(o, "docId").equals(s(d, "id")) && s(o, "businessType").equals(businessType))) {
            String date = s(slot, "schDate");
            String interval = s(slot, "timeInterval");
            LocalDate day = LocalDate.parse(date);
            String half = "am".equals(interval) ? "上午" : "下午";
            JsonObject e = days.computeIfAbsent(date + interval, k -> obj("scheduledata", date, "timeInterval", interval,
                    "scheduleTime", day.getMonthValue() + "-" + day.getDayOfMonth() + " " + WEEK[day.getDayOfWeek().getValue() - 1] + " " + half,
                    "dateTime", half, "regFee", s(slot, "price"), "isSchedule", 0,
                    "deptId", s(d, "deptId"), "deptName", s(st.dept(s(d, "deptId")), "name")));
            if (Store.n(slot, "flag") == 1) {
                e.addProperty("isSchedule", 1);
            }
        }
        return Store.array(new ArrayList<>(days.values()));
    }

    private Object findDoctors(Req r) {
        String deptId = r.s("deptId");
        String content = r.s("content");
        String date = r.s("scheduleTime");
        if (isDate(content)) {
            date = content;
            content = "";
        }
        String text = content;
        String day = date;
        String interval = r.s("timeInterval");
        String diagType = r.s("diagType");
        String code = r.s("code");
        String presc = r.s("isPrescription");
        boolean recommended = "1".equals(r.s("isRecommend"));
        String businessType = "4".equals(diagType) ? "3" : "1";
        List<JsonObject> found = st.where(Store.DOCTORS, d ->
                (deptId.isEmpty() || "0".equals(deptId) || deptId.equals(s(d, "deptId")))
                        && (text.isEmpty() || s(d, "docName").contains(text) || s(d, "docGoodAtNames").contains(text)
                        || s(d, "jobTitleName").contains(text) || s(st.dept(s(d, "deptId")), "name").contains(text))
                        && (diagType.isEmpty() || "0".equals(diagType) || s(d, "services").contains(diagType))
                        && (code.isEmpty() || code.equals(s(d, "jobTitleCode")))
                        && (presc.isEmpty() || presc.equals(s(d, "isPrescription")))
                        && (!recommended || "1".equals(s(d, "isRecommend")))
                        && (day.isEmpty() || !st.where(Store.SLOTS, o -> s(o, "docId").equals(s(d, "id"))
                        && s(o, "businessType").equals(businessType) && s(o, "schDate").equals(day)
                        && (interval.isEmpty() || s(o, "timeInterval").equals(interval))).isEmpty()));
        return Store.page(found.stream().map(d -> doctorView(st, d)).collect(Collectors.toList()),
                r.i("current", 1), r.i("size", 10));
    }

    private static boolean isDate(String s) {
        try {
            LocalDate.parse(s);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /**
     * Departments: by level ("0" top, "1" under parentId) when asked (in-hospital registration),
     * else the clinical ones (level 1); by name.
     */
    private Object departments(Req r) {
        String level = r.s("level");
        String parent = r.s("parentId");
        String name = r.s("name");
        return Store.array(st.where(Store.DEPTS, d ->
                (level.isEmpty() ? "1".equals(s(d, "level")) : level.equals(s(d, "level")))
                        && (parent.isEmpty() || parent.equals(s(d, "parentId")))
                        && (name.isEmpty() || s(d, "name").contains(name))));
    }

    private JsonObject teamView(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject leader = st.get(Store.DOCTORS, s(t, "leaderDoctorId"));
        v.addProperty("leaderDoctorName", s(leader, "docName"));
        v.addProperty("leaderDoctorTitle", s(leader, "jobTitleName"));
        v.addProperty("url", s(t, "thumbnailUrl"));
        v.remove("doctorIds");
        return v;
    }

    // ---------------------------------------------------------------- regions

    private static JsonArray children(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().getAsJsonArray("children");
            }
        }
        return new JsonArray();
    }

    private static JsonArray names(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(Store.pick(e.getAsJsonObject(), "id", "name"));
        }
        return out;
    }

    /** "province city region" names for the three ids, as the detail screens show it. */
    static String areaName(Store st, String province, String city, String region) {
        StringBuilder sb = new StringBuilder();
        JsonArray level = st.seed.getAsJsonArray("regions");
        for (String id : new String[]{province, city, region}) {
            JsonObject found = null;
            for (JsonElement e : level) {
                if (id.equals(s(e.getAsJsonObject(), "id"))) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                break;
            }
            sb.append(sb.length() == 0 ? "" : " ").append(s(found, "name"));
            level = found.has("children") ? found.getAsJsonArray("children") : new JsonArray();
        }
        return sb.toString();
    }
}
