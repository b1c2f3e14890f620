/*
 * Keeps per-key configuration records from a SQLite database in a memory cache and answers typed
 * lookups against them. Reads go through getEntry or findConfigItem, which call loadConfig when a
 * key is missing from entryCache or flagged in dirtyFlags. loadConfig runs a QueryTask on
 * TaskHandler and blocks for up to five seconds for the record. Writes are posted as a
 * SaveEntriesTask, which calls back through saveEntries into writeEntries; each stored key is
 * flagged dirty so the next read reloads it. clearConfig runs a DeleteTask, waits for it, then
 * drops the cached record.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache2.TaskHandler;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String tag = null;
    private static final int DEFAULT_VALUE = 100;
    /**
     * Records by key; a key appears here only after loadConfig gets a non-null record for it.
     */
    private ConcurrentHashMap<String, DbRecord> entryCache = new ConcurrentHashMap();
    /**
     * Set to true by writeEntries and to false by a successful loadConfig; while true, every read
     * of that key reloads it first.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap();
    private EventDbHelper dbHelper;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, when the JVM initialises this
     * class.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs once, so the context AppContextHolder holds at the first getInstance call is the one
     * the helper keeps.
     */
    private ConfigManager() {
        Context context = AppContextHolder.getContext();
        this.dbHelper = new EventDbHelper(context);
    }

    /**
     * Blocks the caller. A timeout, interruption or task failure is logged and leaves the cache as
     * it was. A null record also changes nothing, so a dirty key stays dirty and is queried again
     * on every read.
     */
    public void loadConfig(String eventName) {
        QueryTask task = new QueryTask(this, eventName);
        FutureTask<DbRecord> queryTask = new FutureTask<>(task);
        TaskHandler.post(queryTask);
        try {
            // On timeout the posted task is not cancelled; it may still finish later, but its
            // result is never read.
            DbRecord entry = queryTask.get(5L, TimeUnit.SECONDS);
            if (entry != null) {
                this.entryCache.put(eventName, entry);
                this.dirtyFlags.put(eventName, false);
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 102) + e.toString());
        }
    }

    /**
     * Returns at once. dirtyFlags change only when the task runs, so a read made before then can
     * still see the old cached record.
     */
    public void saveAsync(ArrayList<DbRecord> entries) {
        TaskHandler.post(new SaveEntriesTask(this, entries));
    }

    // Inserts new rows or updates existing ones in one transaction and marks each key for reload.
    private void writeEntries(ArrayList<DbRecord> entries) {
        SQLiteDatabase database = null;
        try {
            try {
                database = this.dbHelper.getWritableDatabase();
                database.beginTransaction();
                // A single where clause with one bind argument, item.key, serves both the row
                // count and the update.
                String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 108);
                Iterator<DbRecord> it = entries.iterator();
                while (it.hasNext()) {
                    DbRecord item = it.next();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 24), item.key);
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), Long.valueOf(item.timestamp));
                    // The json and content columns are put only when non-null, so an update leaves
                    // the stored values of those columns untouched.
                    if (item.json != null) {
                        values.put(HexDecryptUtils.decrypt(new byte[]{}, 179), item.json.toString());
                    }
                    if (item.content != null) {
                        values.put(HexDecryptUtils.decrypt(new byte[]{}, 45), item.content);
                    }
                    // Counting the rows that match the key decides between update and insert, so
                    // each key keeps one row.
                    long cnt = DatabaseUtils.queryNumEntries(database, HexDecryptUtils.decrypt(new byte[]{}, 93), whereClause, new String[]{item.key});
                    if (cnt > 0) {
                        int updates = database.update(Base64DecryptUtils.decrypt(new byte[]{}, 78), values, whereClause, new String[]{item.key});
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 245) + updates);
                    } else {
                        long rowId = database.insert(HexDecryptUtils.decrypt(new byte[]{}, 246), null, values);
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 48) + rowId);
                    }
                    // Flags are set before commit; if a later item fails and the transaction rolls
                    // back, the only effect is an extra reload.
                    this.dirtyFlags.put(item.key, true);
                }
                // Reached only when every entry was written; the endTransaction after this
                // commits, while any other path ends the transaction without it and rolls back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 226), e);
                // If opening the database failed there is no transaction to end.
                if (database == null) {
                    return;
                }
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 162) + e2);
                }
                return;
            }
        } catch (Throwable th) {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e3) {
                    Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 54) + e3);
                }
            }
            throw th;
        }
        // Normal path: ending the transaction here commits the batch marked successful above.
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Exception e2) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 178) + e2);
            }
        }
    }

    /**
     * Gives "" when no record exists, but null when the record has no content.
     */
    public String getExtra(String eventName) {
        DbRecord entry = getEntry(eventName);
        if (entry != null) {
            return entry.content;
        }
        return "";
    }

    /**
     * optString gives "" when the field is missing.
     */
    public String getDescription(String eventName) {
        DbRecord entry = getEntry(eventName);
        if (entry != null && entry.json != null) {
            return entry.json.optString(HexDecryptUtils.decrypt(new byte[]{}, 30));
        }
        return "";
    }

    /**
     * optInt gives 0 when the field is missing or not numeric.
     */
    public int getRate(String eventName) {
        DbRecord entry = getEntry(eventName);
        if (entry != null && entry.json != null) {
            return entry.json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        }
        return 0;
    }

    public static int getSampleRate(JSONObject json) {
        return clampSampleRate(json);
    }

    /**
     * Missing field gives 100, and any value outside 0..100 becomes 100: 40 stays 40, while 150
     * and -5 both give 100. A null json throws inside the try and also yields 100.
     */
    private static int clampSampleRate(JSONObject json) {
        try {
            int rate = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 143), 100);
            if (rate < 0 || rate > 100) {
                return 100;
            }
            return rate;
        } catch (Exception e) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 147) + e.getMessage());
            return 100;
        }
    }

    /**
     * getInt is called with eventName as its record key and moduleName as the item id matched
     * inside that record's list.
     */
    public long getInterval(String eventName, String moduleName) {
        if (TextUtils.isEmpty(eventName)) {
            return 100L;
        }
        try {
            if (this.entryCache.get(eventName) == null) {
                loadConfig(eventName);
            }
            if (this.entryCache.get(eventName) != null) {
                int saveInterval = getInt(eventName, moduleName, Base64DecryptUtils.decrypt(new byte[]{}, 209), -1);
                // -1 means no matching item, a missing or non-integer field, or a stored -1; in
                // each case the record's extra value is returned instead.
                if (saveInterval == -1) {
                    DbRecord record = this.entryCache.get(eventName);
                    if (record != null) {
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 26) + record.extra);
                        return record.extra;
                    }
                }
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 177) + saveInterval);
                return saveInterval;
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 24) + e.toString());
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 163));
        // 100 is returned for an empty eventName, a record that could not be loaded, or an
        // exception.
        return 100L;
    }

    /**
     * JSONObject.getBoolean throws when the key is absent or not a boolean; the catch then returns
     * the default.
     */
    public boolean getBoolean(String moduleName, String eventName, String key, boolean defVaule) {
        try {
            JSONObject item = findConfigItem(moduleName, eventName);
            if (item != null) {
                return item.getBoolean(key);
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 6));
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 143) + e.toString());
        }
        return defVaule;
    }

    /**
     * getString turns a non-string value into its string form and throws only when the key is
     * absent.
     */
    public String getString(String moduleName, String eventName, String key, String defValue) {
        try {
            JSONObject item = findConfigItem(moduleName, eventName);
            if (item != null) {
                return item.getString(key);
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 229) + e.toString());
        }
        return defValue;
    }

    /**
     * getInt accepts numbers and numeric strings and truncates fractions, so a stored 2.9 gives 2;
     * anything else throws and the default is returned.
     */
    public int getInt(String moduleName, String eventName, String key, int defValue) {
        try {
            JSONObject item = findConfigItem(moduleName, eventName);
            if (item != null) {
                return item.getInt(key);
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 159));
            return defValue;
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 172) + e.toString());
            return defValue;
        }
    }

    /**
     * Same lookup as getInt; a missing or non-numeric value gives defValue.
     */
    public long getLong(String moduleName, String eventName, String key, long defValue) {
        try {
            JSONObject item = findConfigItem(moduleName, eventName);
            if (item != null) {
                return item.getLong(key);
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 159));
            return defValue;
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 144) + e.toString());
            return defValue;
        }
    }

    /**
     * Same lookup as getInt; a missing or non-numeric value gives defValue.
     */
    public double getDouble(String moduleName, String eventName, String key, double defValue) {
        try {
            JSONObject item = findConfigItem(moduleName, eventName);
            if (item != null) {
                return item.getDouble(key);
            }
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 178));
            return defValue;
        } catch (Exception e) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 57) + e.toString());
            return defValue;
        }
    }

    /**
     * Reads a boolean stored directly under eventName in the module record's JSON, not in its item
     * list; the result is false when the record or key is missing or on any exception.
     */
    public boolean isEnabled(String moduleName, String eventName) {
        boolean enable = false;
        try {
            DbRecord config = getEntry(moduleName);
            if (config != null && config.json != null && config.json.has(eventName)) {
                enable = config.json.optBoolean(eventName);
            }
        } catch (Exception e) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 58) + e.toString());
        }
        return enable;
    }

    /**
     * Looks in the record cached under moduleName for a JSON array under a fixed key and returns
     * the first element whose id field equals eventName. The result is null for empty arguments, a
     * missing record or array, or no match. An element that is not an object makes getJSONObject
     * throw, which is logged and also gives null.
     */
    private JSONObject findConfigItem(String moduleName, String eventName) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(eventName)) {
            return null;
        }
        try {
            // Reload when nothing is cached yet or the stored rows were rewritten since the last load
            if (this.entryCache.get(moduleName) == null || (this.dirtyFlags.containsKey(moduleName) && this.dirtyFlags.get(moduleName).booleanValue())) {
                loadConfig(moduleName);
            }
            DbRecord config = this.entryCache.get(moduleName);
            if (config != null && config.json != null) {
                JSONArray items = config.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 137));
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject configItem = items.getJSONObject(i);
                        String eventId = configItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 142));
                        if (TextUtils.equals(eventName, eventId)) {
                            if (Logger2.debug) {
                                String config2 = configItem != null ? configItem.toString() : "";
                                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 158) + config2);
                            }
                            return configItem;
                        }
                    }
                    return null;
                }
                return null;
            }
        } catch (Exception e) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 159) + e.toString());
        }
        return null;
    }

    /**
     * The returned record can be stale when a reload fails, because the old cache value is
     * returned unchanged.
     */
    public DbRecord getEntry(String key) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 106) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (this.entryCache.get(key) == null || (this.dirtyFlags.containsKey(key) && this.dirtyFlags.get(key).booleanValue())) {
                loadConfig(key);
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 242) + e.getMessage());
        }
        return this.entryCache.get(key);
    }

    /**
     * Waits for the delete with no time limit. The cache entry is removed even if the delete
     * failed, while the key's dirtyFlags entry is left as it was.
     */
    public void clearConfig(String eventName) {
        DeleteTask task = new DeleteTask(this, eventName);
        FutureTask<Object> deleteTask = new FutureTask<>(task, null);
        TaskHandler.post(deleteTask);
        try {
            deleteTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.entryCache.remove(eventName);
    }

    public static EventDbHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Lets SaveEntriesTask reach the private writeEntries from the worker thread.
     */
    public static void saveEntries(ConfigManager manager, ArrayList entries) {
        manager.writeEntries(entries);
    }
}
