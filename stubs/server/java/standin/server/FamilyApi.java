// Stand-in for the app's backend server (not the real server): the account's family members
// (patients), their hospital cards (bind an existing card or create a self-pay one with an SMS code,
// phone change under review), delivery addresses and feedback. All per logged-in account.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Store.obj;
import static standin.server.Store.s;

final class FamilyApi {
    private static final String A = AccountApi.A;
    private static final String[] RELATIONS = {"", "本人", "配偶", "父母", "子女", "其他"};

    private final StandInServer srv;
    private final Store st;

    FamilyApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.route(A + "userPatient/familyMemberList", true, r -> Store.array(members(r).stream()
                .map(m -> Store.pick(m, "id", "patientId", "name", "phone", "isBindingCard", "cardType", "area", "relation"))
                .collect(Collectors.toList())));
        srv.route(A + "userPatient/familyMemberInfo", true, r -> {
            JsonObject v = OrderApi.patientOf(st, r, r.need("id")).deepCopy();
            v.addProperty("relationName", RELATIONS[Math.max(0, Math.min(5, Store.n(v, "relation")))]);
            return v;
        });
        srv.route(A + "userPatient/insertOrUpdateFamilyMember", true, this::saveMember);
        srv.route(A + "userPatient/deleteFamilyMember", true, r -> {
            JsonObject m = OrderApi.patientOf(st, r, r.need("id"));
            if ("1".equals(s(m, "relation"))) {
                throw StandInServer.refused("本人不能删除");
            }
            st.remove(Store.MEMBERS, s(m, "id"));
            return "删除成功";
        });
        srv.route(A + "userPatient/getCard", true, r -> {
            JsonObject m = OrderApi.patientOf(st, r, r.need("patientId"));
            JsonObject card = hospitalCard(s(m, "idcard"));
            int op = card == null ? 2 : s(card, "hosPhoneNo").equals(s(m, "phone")) ? 0 : 1;
            return obj("name", s(m, "name"), "patientId", s(m, "patientId"), "phone", s(m, "phone"),
                    "hosPhoneNo", s(card, "hosPhoneNo"), "operationType", op,
                    "socialSecurityNum", s(card, "socialSecurityNum"), "ownExpenseNum", s(card, "ownExpenseNum"));
        });
        srv.route(A + "userPatient/bindingCard", true, r -> {
            JsonObject m = OrderApi.patientOf(st, r, r.need("patientId"));
            JsonObject card = hospitalCard(s(m, "idcard"));
            if (card == null) {
                throw StandInServer.refused("未查询到就诊卡");
            }
            st.checkSms(r.s("code"), r.s("hosPhoneNo"), s(card, "hosPhoneNo"), s(m, "phone"));
            m.addProperty("isBindingCard", 1);
            m.addProperty("cardType", Store.n(card, "cardType"));
            return "绑定成功";
        });
        srv.route(A + "userPatient/createCard", true, r -> {
            JsonObject m = OrderApi.patientOf(st, r, r.need("patientId"));
            st.checkSms(r.s("code"), s(m, "phone"));
            m.addProperty("isBindingCard", 1);
            m.addProperty("cardType", 1);
            return "新增成功";
        });
        srv.route(A + "userPatient/updatePhoneReview", true, r -> {
            JsonObject m = OrderApi.patientOf(st, r, r.need("patientId"));
            st.put(Store.PHONE_REVIEWS, obj("patientId", s(m, "patientId"), "phone", AccountApi.plain(r.need("phone")),
                    "resourceIds", r.s("resourceIds"), "status", "0"));
            m.addProperty("isBindingCard", 2);
            return "提交成功，等待审核";
        });
        srv.route(A + "userPatient/receivingAddressList", true, r -> Store.array(addresses(r).stream()
                .map(a -> Store.pick(a, "id", "consigneeName", "consigneePhone", "addr", "isDefault"))
                .collect(Collectors.toList())));
        srv.route(A + "userPatient/receivingAddressInfo", true, r -> address(r, r.need("id")));
        srv.route(A + "userPatient/insertOrUpdateReceivingAddress", true, r -> {
            JsonObject a = r.s("id").isEmpty() ? obj("userId", r.userId()) : address(r, r.s("id"));
            if ("1".equals(r.s("isDefault"))) {
                addresses(r).forEach(o -> o.addProperty("isDefault", "0"));
            }
            for (String k : new String[]{"consigneeName", "consigneePhone", "addr", "isDefault", "province", "city", "region"}) {
                a.addProperty(k, r.s(k));
            }
            a.addProperty("area", HomeApi.areaName(st, r.s("province"), r.s("city"), r.s("region")));
            st.put(Store.ADDRESSES, a);
            return "保存成功";
        });
        srv.route(A + "userPatient/addFeedback", true, r -> {
            st.put(Store.FEEDBACK, obj("userId", r.userId(), "feedback", r.need("feedback")));
            return "提交成功";
        });
    }

    private List<JsonObject> members(Req r) {
        return st.where(Store.MEMBERS, Store.eq("userId", r.userId()));
    }

    private List<JsonObject> addresses(Req r) {
        return st.where(Store.ADDRESSES, Store.eq("userId", r.userId()));
    }

    private JsonObject address(Req r, String id) {
        return addresses(r).stream().filter(a -> id.equals(s(a, "id"))).findFirst()
                .orElseThrow(() -> StandInServer.refused("地址不存在"));
    }

    private JsonObject hospitalCard(String idcard) {
        for (JsonElement e : st.seed.getAsJsonArray("hospitalCards")) {
            if (!idcard.isEmpty() && idcard.equals(s(e.getAsJsonObject(), "idcard"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds a member, or updates the account's member with the same ID number (the form has no id). */
    private Object saveMember(Req r) {
        String idcard = r.need("idcard");
        String name = r.need("name");
        JsonObject m = members(r).stream().filter(o -> idcard.equals(s(o, "idcard"))).findFirst()
                .orElseGet(() -> obj("userId", r.userId(), "patientId", "P" + st.nextId(), "isBindingCard", 0, "cardType", 0));
        String birth = r.s("birth").isEmpty() ? Store.birthOf(idcard) : r.s("birth");
        String sex = r.s("sex").isEmpty() ? Store.sexOf(idcard) : r.s("sex");
        Store.set(m, "name", name);
        Store.set(m, "idcard", idcard);
        Store.set(m, "phone", AccountApi.plain(r.s("phone")));
        Store.set(m, "addr", r.s("addr"));
        Store.set(m, "relation", r.s("relation").isEmpty() ? "5" : r.s("relation"));
        Store.set(m, "isDefault", r.i("isDefault", 0));
        Store.set(m, "province", r.s("province"));
        Store.set(m, "city", r.s("city"));
        Store.set(m, "region", r.s("region"));
        Store.set(m, "area", HomeApi.areaName(st, r.s("province"), r.s("city"), r.s("region")));
        Store.set(m, "credentialTypeCode", r.s("credentialTypeCode"));
        Store.set(m, "credentialTypeName", r.s("credentialTypeName"));
        Store.set(m, "birth", birth);
        Store.set(m, "sex", sex);
        if (r.i("isDefault", 0) == 1) {
            members(r).forEach(o -> o.addProperty("isDefault", 0));
            m.addProperty("isDefault", 1);
        }
        st.put(Store.MEMBERS, m);
        return "保存成功";
    }
}
