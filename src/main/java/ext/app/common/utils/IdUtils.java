package ext.app.common.utils;

import java.util.UUID;

/** A new chat message's id; the server's receipt names it, so it must be unique. */
public class IdUtils {

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String nextId() {
        return newId();
    }
}
