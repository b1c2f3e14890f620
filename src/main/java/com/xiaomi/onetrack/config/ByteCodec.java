package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.xiaomi.onetrack.event2.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 字节与文本（Base64）的转换，以及本地缓存加密用的密钥种子
 */
public class ByteCodec {

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    // 16 bytes derived from the package name: the local stores use their hex form as the AES key
    public static byte[] getKeyBytes() {
        try {
            return MessageDigest.getInstance("MD5").digest(AppContextHolder.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
