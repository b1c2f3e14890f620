/*
 * Converts text to and from Base64Codec output using the platform default charset, and decrypt
 * returns "" when Base64Codec.decode yields null.
 */
package app.assets.loader;

public final class StringCipher {
    public static String encrypt(String text) {
        return Base64Codec.encode(text.getBytes());
    }

    public static String decrypt(String text) {
        byte[] decoded = Base64Codec.decode(text);
        return decoded != null ? new String(decoded) : "";
    }
}
