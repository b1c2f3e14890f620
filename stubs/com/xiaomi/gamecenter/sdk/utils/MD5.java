// Stand-in for the game-center SDK's MD5 helper.
package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getMD5(byte[] data) {
        return hexDigest(data);
    }
}
