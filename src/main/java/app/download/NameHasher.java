/*
 * Hashes the URL's UTF-8 bytes with MD5 and writes the 16 digest bytes as 32 lower-case hex
 * digits, so a URL always maps to the same name.
 */
package app.download;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stable file names for downloads: the MD5 of the URL in lower-case hex.
 */
public final class NameHasher {
    public static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits, so 0x0a gives 0a and the length stays 32.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
