/*
 * MD5 of the given bytes as 32 lowercase hex characters, two per digest byte.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of bytes, as lowercase hex. */
public class Hasher {

    public String hash(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Pads each byte to two digits, and a negative byte prints unsigned, so -1 becomes
                // ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so that callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
