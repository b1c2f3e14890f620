/*
 * Wraps private SharedPreferences files for typed reads and writes, and for storing maps of string
 * maps as JSON text. init must run first: every accessor opens its file through the application
 * context that init keeps, and a call made before init fails on the null context. Writes use
 * apply, so each change is in memory at once and reaches the disk later. putMap and getNestedMap
 * work as a pair: putMap stores each inner map as a JSON object's text under its key, and
 * getNestedMap parses each stored value back into a map of strings.
 */
package app.assets.loader;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// SharedPreferences helper: every value lives in the preferences file `name` under `key`.
public final class PrefsHelper {
    /**
     * Null until init runs; prefs dereferences it on every call.
     */
    private static Context appContext;

    private PrefsHelper() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity handed to
        // init is not held after it ends.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String name, String key) {
        return prefs(name).contains(key);
    }

    public static String getStringValue(String name, String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public static void putStringValue(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static int getIntValue(String name, String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    public static void putIntValue(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLongValue(String name, String key, long defaultValue) {
        return prefs(name).getLong(key, defaultValue);
    }

    public static void putLongValue(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanValue(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public static void putBooleanValue(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    /**
     * Parses a JSON object's text into a map of its values as strings.
     */
    public static HashMap<String, String> parseStringMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text: a nested object or array becomes its JSON
            // text, and a number becomes its decimal text.
            map.put(key, object.optString(key));
        }
        return map;
    }

    /**
     * Replaces the maps kept in the file `name`: one JSON object per key.
     */
    public static void putMap(String name, HashMap<String, JSONObject> maps) {
        // clear() comes first, so any key missing from maps is removed and the file ends up
        // holding exactly the given entries. An empty map empties the file.
        SharedPreferences.Editor editor = prefs(name).edit().clear();
        for (Map.Entry<String, JSONObject> entry : maps.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue().toString());
        }
        editor.apply();
    }

    /**
     * Reads the maps that putMap kept in the file `name`; entries that do not parse are left out.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String name) {
        HashMap<String, HashMap<String, String>> maps = new HashMap<>();
        // getAll returns every value in the file, whatever its type. A value that putMap did not
        // store, such as an int, becomes text that does not parse as an object, so it is logged
        // and skipped.
        for (Map.Entry<String, ?> entry : prefs(name).getAll().entrySet()) {
            try {
                maps.put(entry.getKey(), parseStringMap(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                AppLog2.logError("PrefsHelper", "bad map " + entry.getKey(), e);
            }
        }
        return maps;
    }
}
