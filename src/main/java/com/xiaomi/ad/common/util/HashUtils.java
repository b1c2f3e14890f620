/*
 * Keeps no state, so each call gets its own MessageDigest; a null source throws
 * NullPointerException from getBytes.
 */
package com.xiaomi.ad.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a request's sign source: the lower-case hex MD5 of its UTF-8 bytes.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hashString(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and the 16-byte digest
                // always gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
