// Stand-in for the game-center SDK's HMAC-SHA1 helper: the lower-case hex HMAC-SHA1 of
// the data under this stand-in's own key.
package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSHA1Encryption {
    private static final byte[] KEY = "gamecenter-stand-in".getBytes(StandardCharsets.UTF_8);

    private HmacSHA1Encryption() {
    }

    public static String encode(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(KEY, "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
