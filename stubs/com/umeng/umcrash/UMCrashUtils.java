// Stand-in for the Umeng crash SDK's text helper: cuts a text to at most maxBytes UTF-8
// bytes without splitting a character.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public final class UMCrashUtils {
    private UMCrashUtils() {
    }

    public static String splitByByte(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }
}
