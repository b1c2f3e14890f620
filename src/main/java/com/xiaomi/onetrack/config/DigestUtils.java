/*
 * Message-digest helpers. Three private getters each fetch a new MessageDigest for an algorithm
 * name obtained from the decrypt utilities. Each public method pairs one of these getters with a
 * text-to-bytes step and, for String results, hex encoding through toHexString. Text is converted
 * with a named charset through getBytesWithCharset, except in digestTextLower. That method uses
 * the platform default charset and a separate String.format-based hex path.
 * AesCipherUtils.hashSortedChars relies on digestTextLower.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Lookup tables indexed by a 4-bit value from 0 to 15. toHexString picks one by case, and
     * every caller in this class asks for lower case.
     */
    private static final char[] LOWER_HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String base64Constant = Base64DecryptUtils.decrypt(new byte[]{}, 139);

    /**
     * An unknown algorithm becomes an unchecked RuntimeException carrying only the message, so the
     * original exception is not attached as its cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestBytes(String text) {
        return digestBytesRaw(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 169)));
    }

    public static String digestHex(String text) {
        return toHexString(digestBytes(text), true);
    }

    public static String digestHexAlt(String text) {
        return toHexString(digestTextRaw(text), true);
    }

    public static String digestTextHex(String text) {
        return toHexString(digestTextBytes(text), true);
    }

    public static byte[] digestTextBytes(String text) {
        return digestBytesAlt(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 138)));
    }

    public static byte[] digestTextRaw(String text) {
        return getSecondaryDigest().digest(getBytesWithCharset(text, Base64DecryptUtils.decrypt(new byte[]{}, 220)));
    }

    /**
     * Null or empty text returns "" without hashing. Other text is hashed from its default-charset
     * bytes.
     */
    public static String digestTextLower(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return digestBytesLowerHex(text.getBytes());
    }

    public static String digestBytesHex(byte[] bytes) {
        return toHexString(digestBytesRaw(bytes), true);
    }

    /**
     * Each getter returns a new instance, so no digest state is carried between calls.
     */
    private static MessageDigest getSecondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 217));
    }

    public static String digestBytesHexAlt(byte[] bytes) {
        return toHexString(digestBytesAlt(bytes), true);
    }

    /**
     * Reads the digest as a BigInteger with signum 1, so it is treated as non-negative. The number
     * is formatted with the decrypted format string and the text is lowercased. Null bytes or any
     * exception leave the result as "".
     */
    public static String digestBytesLowerHex(byte[] bytes) {
        String lowerHash = "";
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                messageDigest.update(bytes);
                lowerHash = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 141), new Object[]{new BigInteger(1, messageDigest.digest())});
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 18) + e);
            }
        }
        return lowerHash.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 195));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 49));
    }

    public static byte[] digestBytesAlt(byte[] bytes) {
        return getTertiaryDigest().digest(bytes);
    }

    public static byte[] digestBytesRaw(byte[] bytes) {
        return getPrimaryDigest().digest(bytes);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        int l = data.length;
        // The output holds two characters per input byte, so a 16-byte digest gives 32 characters.
        char[] out = new char[(l << 1)];
        int i = 0;
        int j = 0;
        while (i < l) {
            // j2 is the slot for the low nibble, so j advances two places per byte.
            int j2 = j + 1;
            // Masking before the shift drops the sign extension of negative bytes. Byte 0x3C (60)
            // gives (60 & 240) >>> 4 = 3 and 60 & 15 = 12, so "3c" in lower case; byte -1 gives 15
            // and 15, so "ff".
            out[j] = digits[(data[i] & 240) >>> 4];
            j = j2 + 1;
            out[j2] = digits[data[i] & 15];
            i++;
        }
        return out;
    }

    /**
     * A null source and an unsupported charset name both give null.
     */
    private static byte[] getBytesWithCharset(String source, String charsetName) {
        if (source == null) {
            return null;
        }
        try {
            return source.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
