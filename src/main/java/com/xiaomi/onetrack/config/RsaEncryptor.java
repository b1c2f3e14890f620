/*
 * Encrypts bytes with an RSA public key. embedKey uses a built-in key string, turned into X.509
 * bytes by ByteCodec, and a cipher from a named provider. encryptWithKey takes X.509-encoded key
 * bytes from the caller. Both catch their exceptions and return null, so callers must check the
 * result.
 */
package com.xiaomi.onetrack.config;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String TAG = null;

    private static final String ALGORITHM = null;
    private static final String KEY_NAME = null;
    private static final String PROVIDER = null;
    private static final String TRANSFORM = null;

    // Encrypts with the built-in public key
    public static byte[] embedKey(byte[] bArr) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 74));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 196),
                    HexDecryptUtils.decrypt(new byte[]{}, 180));
            // Encrypt mode with a public key, so only the holder of the matching private key can
            // recover the input.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // One doFinal call encrypts the whole input as a single RSA block, so the input length
            // is limited by the key size and padding.
            return cipher.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 50)),
                    HexDecryptUtils.decrypt(new byte[]{}, 238), e);
            return null;
        }
    }

    /**
     * Expects X.509 SubjectPublicKeyInfo bytes. A key of another type makes the cast throw.
     */
    private static RSAPublicKey decodePublicKey(byte[] bArr) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 61)).generatePublic(new X509EncodedKeySpec(bArr));
    }

    /**
     * bArr is the encoded public key and bArr2 the plaintext. Any failure in key parsing or
     * encryption returns null.
     */
    public static byte[] encryptWithKey(byte[] bArr, byte[] bArr2) {
        try {
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 254));
            instance.init(Cipher.ENCRYPT_MODE, decodePublicKey(bArr));
            return instance.doFinal(bArr2);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                    HexDecryptUtils.decrypt(new byte[]{}, 134), e);
            return null;
        }
    }

    /**
     * On API 28 and later the KeyFactory is requested without naming a provider. Older versions
     * name one explicitly.
     */
    private static RSAPublicKey loadPublicKey(String str) throws Exception {
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 128))
                : KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                Base64DecryptUtils.decrypt(new byte[]{}, 25)))
                .generatePublic(new X509EncodedKeySpec(ByteCodec.decode(str)));
    }
}
