// Stand-in for the app's backend server (not the real server): accounts and sessions. Register with
// an SMS code, log in with the stored password (a new token per login), reset or change the password,
// rename, cancel the account, log out, push token, app version. Phone and password fields arrive
// encrypted by the app's crypto helper (AES/ECB/PKCS5Padding, Base64) with one of its screen keys.
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {
    static final String A = "/app/api/app/";
    /** The key strings the app's screens encrypt with (login, register, dialogs, change password). */
    private static final String[] KEYS = {"YOUR_16BYTE_KEY!", "YOUR_AES_KEY_16B", "REPLACE_WITH_KEY", "<ENCRYPTION_KEY>"};

    private final StandInServer srv;
    private final Store st;

    AccountApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    /**
     * The plain text of a field the app encrypted: the first key whose padding is valid and whose
     * result is printable text. A field that decrypts with no key is taken as sent.
     */
    static String plain(String field) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(field.trim());
        } catch (IllegalArgumentException e) {
            return field;
        }
        if (data.length == 0 || data.length % 16 != 0) {
            return field;
        }
        for (String key : KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String text = new String(c.doFinal(data), StandardCharsets.UTF_8);
                if (text.chars().allMatch(ch -> ch >= 0x20 && ch != 0xFFFD)) {
                    return text;
                }
            } catch (Exception ignored) {
                // wrong key: bad padding
            }
        }
        return field;
    }

    static boolean weak(String password) {
        return password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")
                || password.matches("[A-Za-z0-9]*");
    }

    void register() {
        srv.route(A + "userPatient/login", false, this::login);
        srv.route(A + "userPatient/sendSms", false, r -> {
            st.sendSms(plain(r.need("phone")));
            return "验证码已发送";
        });
        srv.route(A + "userPatient/register", false, r -> {
            String phone = plain(r.need("phone"));
            String password = plain(r.need("password"));
            if (st.accountByPhone(phone) != null) {
                throw StandInServer.refused("该手机号已注册");
            }
            st.checkSms(r.s("code"), phone);
            JsonObject a = st.addAccount(phone, password, r.s("name"), r.s("idcard"), r.s("addr"));
            for (String k : new String[]{"province", "city", "region"}) {
                a.addProperty(k, r.s(k));
            }
            return "注册成功";
        });
        srv.route(A + "userPatient/forgetPasswd", false, r -> {
            String phone = plain(r.need("phone"));
            JsonObject a = st.accountByPhone(phone);
            if (a == null) {
                throw StandInServer.refused("该手机号未注册");
            }
            st.checkSms(r.s("code"), phone);
            a.addProperty("password", plain(r.need("password")));
            return "操作成功";
        });
        srv.route(A + "userPatient/passwd", true, r -> {
            if (!Store.s(r.user, "password").equals(plain(r.need("password")))) {
                throw StandInServer.refused("原密码错误");
            }
            r.user.addProperty("password", plain(r.need("newPassword")));
            return "操作成功";
        });
        srv.route(A + "userPatient/changeNickName", true, r -> {
            r.user.addProperty("nickName", r.need("nickName"));
            r.user.addProperty("name", r.need("nickName"));
            return "操作成功";
        });
        srv.route(A + "userPatient/modifyUserStatus", true, r -> {
            r.user.addProperty("userStatus", r.s("userStatus").isEmpty() ? "0" : r.s("userStatus"));
            if ("0".equals(Store.s(r.user, "userStatus"))) {
                st.tokens.values().removeIf(r.userId()::equals);
            }
            return "操作成功";
        });
        srv.route(A + "userDoc/logOut", true, r -> {
            st.tokens.values().removeIf(r.userId()::equals);
            return "退出成功";
        });
        srv.route(A + "userDoc/updateUserPush", true, r -> {
            r.user.addProperty("mobileNum", r.s("mobileNum"));
            r.user.addProperty("mobileType", r.s("mobileType"));
            return "操作成功";
        });
        srv.route(A + "userPatient/getVision", false, r -> st.seed.get("version"));
    }

    private Object login(Req r) {
        String phone = plain(r.need("userName"));
        String password = plain(r.need("password"));
        JsonObject a = st.accountByPhone(phone);
        if (a == null || !Store.s(a, "password").equals(password)) {
            throw StandInServer.refused("用户名或密码错误");
        }
        if ("0".equals(Store.s(a, "userStatus"))) {
            throw StandInServer.refused("该账号已注销");
        }
        String id = Store.s(a, "id");
        return Store.obj("userId", id, "token", st.newToken(id), "name", Store.s(a, "name"),
                "avatar", Store.s(a, "avatar"), "sex", Store.s(a, "sex"), "hosType", 0,
                "easyPassword", weak(password) ? "1" : "0",
                "videoAccountDTO", Store.obj("account", "v" + id, "password", id));
    }
}
