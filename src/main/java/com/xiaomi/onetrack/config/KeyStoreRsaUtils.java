/*
 * Encrypts and decrypts short strings with a key pair held in a platform key store. rsaEncrypt and
 * rsaDecrypt each open a key store by a decrypted type name, load it, and call ensureKeyPair.
 * ensureKeyPair creates a pair only when the alias it checks is absent, through
 * KeyPairGeneratorSpec on API 18 to 22 and through reflection on API 23 and above. Encryption uses
 * the public key of the stored certificate and returns Base64 text. Decryption takes the private
 * key and decodes that Base64 first. Both entry points are synchronized on the class, so one
 * call's key check and creation finish before another call starts.
 */
package com.xiaomi.onetrack.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsaUtils {
    /**
     * Built from a zero-length byte array with a named charset. If that conversion throws, it
     * falls back to "" after logging. AesCipherUtils.hashSortedChars appends it to its input.
     */
    public static final String defaultValue = decodeEmptyString();
    private static final String keyStoreType = HexDecryptUtils.decrypt(new byte[]{}, 233);
    private static final String hexConstant = HexDecryptUtils.decrypt(new byte[]{}, 99);
    private static final String secondHexConstant = HexDecryptUtils.decrypt(new byte[]{}, 43);
    private static final String base64Constant = Base64DecryptUtils.decrypt(new byte[]{}, 249);

    public static synchronized String rsaEncrypt(Context context, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        // A KeyStore must be loaded before it is used. Passing null supplies no input stream and
        // no password.
        keyStore.load(null);
        // ensureKeyPair swallows creation failures, so the certificate lookup below may find
        // nothing.
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        // Returns null when no certificate is present, for example on API levels below 18, where
        // ensureKeyPair creates no pair.
        if (certificate == null) {
            return null;
        }
        cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
        // Plain text becomes bytes through a named charset. The ciphertext is encoded as Base64
        // with DEFAULT flags, which wrap lines, and rsaDecrypt decodes with the same flags.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 234))), Base64.DEFAULT);
    }

    public static synchronized String rsaDecrypt(Context context, String encryptedText) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 249));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 233));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The key is fetched with a null password and cast to PrivateKey before init.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 243), null));
        // The Base64 DEFAULT decoding reverses rsaEncrypt's last step. The decrypted bytes are
        // then read back through a named charset.
        return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT)), HexDecryptUtils.decrypt(new byte[]{}, 211));
    }

    private static String decodeEmptyString() {
        byte[] bytes = new byte[]{};
        try {
            return new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 73));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 58), e.getMessage());
            return "";
        }
    }

    /**
     * Does nothing when the alias already exists. Otherwise it returns without creating a key
     * below API 18, uses KeyPairGeneratorSpec on API 18 to 22, and uses reflection on API 23 and
     * above. Catching Throwable also covers LinkageError and the reflection exceptions, so callers
     * only see a failure in the log.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairWithSpec(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 184), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Adding one year to the current time gives a validity span of exactly one calendar year
        // from creation.
        end.add(Calendar.YEAR, 1);
        // The spec also sets an X500 subject and the fixed serial number 1337 for the certificate
        // created along with the pair.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 216)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 240))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 194));
        keyGen.initialize(spec);
        // The returned pair is not kept. rsaEncrypt and rsaDecrypt read the keys back from the key
        // store.
        keyGen.generateKeyPair();
    }

    // Builds the key pair parameters and generator through reflection
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 41));
        if (builderClass != null) {
            // The builder takes a String and a primitive int, so the constructor is looked up with
            // Integer.TYPE rather than Integer.class.
            Constructor builderConstructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class<?> propertiesClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 128));
            int firstPurpose = propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 129)).getInt(null);
            int secondPurpose = propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 104)).getInt(null);
            // The two static int fields are ORed into one flags value (if they held 1 and 2, the
            // value would be 3). That value is passed to the constructor together with a decrypted
            // string.
            Object builder = builderConstructor.newInstance(new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 27), Integer.valueOf(firstPurpose | secondPurpose)});
            // Each setter takes a String[], so the array is wrapped in an Object[] to reach invoke
            // as one argument instead of being spread as varargs.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 183), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 193)).get(null), (String) propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 36)).get(null)}});
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 200), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 139)).get(null)}});
            // A no-argument builder method produces the parameter spec that is handed to the
            // generator below.
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 129), new Class[0]).invoke(builder, new Object[0]);
            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 252));
            if (generatorClass != null) {
                // A static method taking two Strings is invoked with a null receiver, and its
                // result is cast to KeyPairGenerator.
                KeyPairGenerator keyPairGeneratorInstance = (KeyPairGenerator) generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 100), new Class[]{String.class, String.class}).invoke(null, new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 122)});
                // The spec is applied before generateKeyPair so the pair is created with the
                // builder's settings.
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 249), new Class[]{AlgorithmParameterSpec.class}).invoke(keyPairGeneratorInstance, new Object[]{spec});
                // As in createKeyPairWithSpec, the returned pair is dropped, and the key store is
                // read for it later.
                keyPairGeneratorInstance.generateKeyPair();
            }
        }
    }
}
