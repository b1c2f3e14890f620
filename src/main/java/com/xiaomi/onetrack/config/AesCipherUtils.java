/*
 * Cipher helpers. A shared KeyGenerator is set up once in the static block and supplies random
 * keys. Each encrypt or decrypt call builds a new SecretKeySpec and Cipher from names returned by
 * the decrypt utilities, so no cipher state is shared between calls. The String entry points turn
 * text into bytes with the platform default charset and run the byte-level cipher. The result is
 * wrapped as URL-safe, unwrapped Base64 or as hex, and the matching decrypt methods reverse those
 * steps. hashSortedChars is separate: it appends KeyStoreRsaUtils.defaultValue, reorders the
 * characters and hashes them through DigestUtils.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.ByteStringEncoder;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {
    /**
     * Created and set to a 128-bit key size once in the static block. It stays null if getInstance
     * threw there, and generateKey depends on it.
     */
    private static KeyGenerator keyGenerator;
    private static final String hexConstant;
    private static final String base64Constant;
    private static final String secondBase64Constant;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 135));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 76)), HexDecryptUtils.decrypt(new byte[]{}, 237), e);
        }
        hexConstant = HexDecryptUtils.decrypt(new byte[]{}, 2);
        base64Constant = Base64DecryptUtils.decrypt(new byte[]{}, 209);
        secondBase64Constant = Base64DecryptUtils.decrypt(new byte[]{}, 229);
    }

    /**
     * Each call draws a new random key from the shared generator and returns its encoded bytes, so
     * the static block must have succeeded.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Decrypts with the caller's raw key bytes. On any failure it logs the exception and both
     * input lengths, then returns null, because original is only assigned after doFinal succeeds.
     */
    public static byte[] decryptBytes(byte[] encryptedBytes, byte[] keyBytes) {
        byte[] original = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 137));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 177));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            original = cipher.doFinal(encryptedBytes);
            return original;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 233) + encryptedBytes.length + Base64DecryptUtils.decrypt(new byte[]{}, 19) + keyBytes.length);
            return original;
        }
    }

    /**
     * Builds each byte from two hex digits, high digit times 16 plus low digit: "0aff" gives
     * 0*16+10 = 10, then 15*16+15 = 255, stored as byte -1. An odd trailing digit is dropped, null
     * or empty input gives null, and a non-hex digit throws NumberFormatException to the caller.
     */
    private static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hexString.length() / 2)];
        for (int i = 0; i < hexString.length() / 2; i++) {
            bytes[i] = (byte) ((Integer.parseInt(hexString.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hexString.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return bytes;
    }

    public static String decryptBase64ToString(String base64, String secretKey) {
        // Flag 10 is URL_SAFE | NO_WRAP, the same flags encryptToBase64 uses when encoding.
        byte[] plain = decryptWithKeyString(Base64.decode(base64, 10), secretKey);
        // new String uses the platform default charset, as encryptText does when it turns text
        // into bytes.
        return plain == null ? null : new String(plain);
    }

    private static byte[] encryptText(String plainText, String secretKey) {
        // The key text's default-charset bytes are used directly as key material, so their length
        // must be one the cipher accepts.
        return encryptBytes(plainText.getBytes(), secretKey.getBytes());
    }

    /**
     * Logs and returns null on any failure, so encryptToBase64 and encryptToHex receive null
     * ciphertext in that case.
     */
    public static byte[] encryptBytes(byte[] plainBytes, byte[] keyBytes) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 76));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 84)), HexDecryptUtils.decrypt(new byte[]{}, 6), e);
            return null;
        }
    }

    /**
     * Both the hex and the Base64 decrypt paths end here. A null key string becomes null key
     * bytes, which the SecretKeySpec constructor rejects; the catch then logs and returns null.
     */
    private static byte[] decryptWithKeyString(byte[] encryptedBytes, String secretKey) {
        try {
            byte[] keyBytes = textToBytes(secretKey);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 186));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 142));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 58)), Base64DecryptUtils.decrypt(new byte[]{}, 223), e);
            return null;
        }
    }

    private static byte[] textToBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static String decryptHexToString(String hex, String secretKey) {
        // hexToBytes runs before the try in decryptWithKeyString, so a non-hex digit throws here
        // instead of yielding null.
        byte[] plain = decryptWithKeyString(hexToBytes(hex), secretKey);
        return plain == null ? null : new String(plain);
    }

    public static String encryptToBase64(String plainText, String secretKey) {
        // Flag 10 (URL_SAFE | NO_WRAP) matches what decryptBase64ToString decodes with.
        return Base64.encodeToString(encryptText(plainText, secretKey), 10);
    }

    public static String encryptToHex(String plainText, String secretKey) {
        return ByteStringEncoder.encode(encryptText(plainText, secretKey));
    }

    /**
     * Appends KeyStoreRsaUtils.defaultValue, reorders the characters in place, then hashes them
     * with DigestUtils.digestTextLower. Any exception is logged without its stack trace and leaves
     * the result as "".
     */
    public static String hashSortedChars(String input) {
        String hash = "";
        try {
            // A null input contributes the text "null" through string concatenation.
            char[] chars = (input + KeyStoreRsaUtils.defaultValue).toCharArray();
            int length = chars.length;
            // Reorder the characters before hashing
            for (int i = 0; i < length; i++) {
                // Swaps whenever chars[i] is below chars[j]. Tracing "ba": at i=1, j=0, 'a' < 'b'
                // triggers a swap, giving "ab". The inner loop stops one index short of the end,
                // while i covers every index.
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
            hash = DigestUtils.digestTextLower(new String(chars));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105), "" + HexDecryptUtils.decrypt(new byte[]{}, 240));
        }
        return hash;
    }
}
