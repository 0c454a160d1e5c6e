// Stand-in for the app's backend server (not the real server): one request as the handlers see it.
// Query parameters, form bodies, JSON bodies and multipart fields all land in one parameter object;
// a multipart file part or a raw PUT body is kept as bytes.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final JsonObject p = new JsonObject();
    /** The raw body (PUT uploads), or the file part of a multipart body. */
    byte[] file = new byte[0];
    String fileName = "";
    String fileType = "";
    /** The account of the Authorization token, or null. */
    JsonObject user;

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex.getRequestMethod(), path);
        r.addPairs(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            r.addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json") || (!type.contains("form") && text.trim().startsWith("{"))) {
            if (!text.trim().isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    r.p.add(e.getKey(), e.getValue());
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            r.addPairs(text);
        } else {
            r.file = body;
            r.fileType = type;
        }
        return r;
    }

    private void addPairs(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = between(head, "name=\"", "\"");
            String fname = between(head, "filename=\"", "\"");
            if (fname != null) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                fileName = fname;
                String ct = between(head.toLowerCase() + "\r\n", "content-type:", "\r\n");
                fileType = ct == null ? "" : ct.trim();
            } else if (name != null) {
                p.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) {
            return null;
        }
        int j = s.indexOf(to, i + from.length());
        return j < 0 ? null : s.substring(i + from.length(), j);
    }

    /** The parameter as text ("" when missing or null). */
    String s(String name) {
        return Store.s(p, name);
    }

    /** The parameter as a whole number, or def when missing or not a number. */
    int i(String name, int def) {
        try {
            return Integer.parseInt(s(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter's value as sent (JSON bodies can carry lists and objects). */
    JsonElement json(String name) {
        return p.get(name);
    }

    /** A parameter that must be present. */
    String need(String name) {
        String v = s(name);
        if (v.isEmpty()) {
            throw StandInServer.refused("缺少参数 " + name);
        }
        return v;
    }

    String userId() {
        return user == null ? "" : user.get("id").getAsString();
    }
}
