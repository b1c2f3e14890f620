// Stand-in for Tencent's MMKV key/value store: the served library needs its native libmmkv, which
// cannot load on the JVM. Only the members the app calls; each MMKV id is one SharedPreferences
// file. Like MMKV, values are kept without their type, so reading a key with another type gives
// the default value instead of an error.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

/**
 * Keeps every value as the String.valueOf text in a SharedPreferences file named "mmkv_" plus the
 * id, committed at once; MMKV itself loads a native library and keeps typed values in its own
 * memory-mapped files under the root directory.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    // the mode is not needed: SharedPreferences are shared by the whole app process
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    private String raw(String key) {
        Object value = prefs.getAll().get(key);
        return value == null ? null : value.toString();
    }

    private void put(String key, Object value) {
        prefs.edit().putString(key, String.valueOf(value)).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = raw(key);
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(raw(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(raw(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(raw(key));
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        String value = raw(key);
        return value == null ? defaultValue : value;
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    /**
     * Copies each entry as text, so a string set arrives as its printed form; MMKV itself imports
     * such a set as a set.
     */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return all.size();
    }
}
