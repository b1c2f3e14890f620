/*
 * Wraps one MMKV instance opened in multi-process mode under the ID held in mmapID; every getter
 * and setter reopens it through getMMKV. The getters and setters rely on MMKV being initialized,
 * which init does when no root dir is set. On its first call, init also runs checkLsn and then
 * starts LaunchTimer. checkLsn copies earlier data into this store, either from the default MMKV
 * instance or from SharedPreferences, unless values already in the store say to skip it.
 */
package app.assets.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class KvStore {

    /**
     * Decrypted once at class load from a byte array with key 29.
     */
    private static final String mmapID = new String(decrypt( new byte[] { }, 29));

    private static boolean inited = false;

    private KvStore () {
    }

    private static void checkLsn(Context context) {
        // A nonzero value here, or a set boolean flag below, means nothing is migrated.
        int lsn = getInt(HexDecryptUtils.decrypt(new byte[] { }, 172), 0);
        if (lsn != 0) {
            return;
        }
        boolean importFlag = getBoolean(Base64DecryptUtils.decrypt(new byte[] { }, 128), false);
        if (importFlag) {
            return;
        }
        SharedPreferences sharedPreferences;
        int mmkvlsn = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[] { }, 153), 0);
        // If the default instance holds zero for this int, only one other int is copied over.
        // Otherwise the named SharedPreferences file is imported whole.
        if (mmkvlsn == 0) {
            int oldversion = MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[] { }, 208), 0);
            putInt(Base64DecryptUtils.decrypt(new byte[] { }, 246), oldversion);
        } else {
            sharedPreferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[] { }, 147), Context.MODE_PRIVATE);
            getMMKV().importFromSharedPreferences(sharedPreferences);
        }
        putBoolean(Base64DecryptUtils.decrypt(new byte[] { }, 73), true);
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    /**
     * Undoes a chained XOR in place. Going from the last index down, each byte is XORed with its
     * predecessor, which is still unchanged at that point, and then byte 0 is XORed with the low
     * byte of key. Example: {5,6} with key 1 gives 6^5=3 at index 1 and 5^1=4 at index 0, so
     * {4,3}. The argument array is modified and returned; an empty array comes back as is.
     */
    private static byte[] decrypt(byte[] values, Integer key) {
        for (int a = values.length - 1; a > 0; a--) {
            byte temp = values[a];
            values[a] = (byte) (temp ^ values[a-1]);
        }
        if (values.length > 0) {
            values[0] = (byte) (values[0] ^ key.byteValue());
        }
        return values;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // A handle is requested on each call; MULTI_PROCESS_MODE lets several processes share the
        // file.
        return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        // Skipped after the first call, so migration runs once, while LaunchTimer's init below
        // runs on every call.
        if (!inited) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            checkLsn(context);
        }
        LaunchTimer.getSharedInstance().init();
        inited = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
