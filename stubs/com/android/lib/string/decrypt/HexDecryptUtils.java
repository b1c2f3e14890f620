// Stand-in for the string-hiding runtime that the build tool links in: it decodes nothing and
// hands the given bytes back as text, so every hidden string of the program stays hidden.
package com.android.lib.string.decrypt;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return Base64DecryptUtils.decrypt(data, key);
    }
}
