// Stand-in for the string-hiding runtime that the build tool links in: it decodes nothing and
// hands the given bytes back as text, so every hidden string of the program stays hidden.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
