/*
 * Stores event records in one local SQLite table and reads them back in ordered, size-capped pages
 * that a caller processes and then deletes by id. Each record's extras JSON is encrypted into a
 * blob on insert and decrypted on query, using a key derived from ByteCodec. A lazily created
 * singleton owns the DatabaseHelper; its constructor also queues a delayed ExpiredRecordCleanTask
 * and registers a broadcast receiver. Inserts and deletes lock on dbHelper and keep SyncConfig's
 * cache-empty flag in step with the table contents, while queries and counts take no lock.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.config.AesCipherUtils;
import com.xiaomi.onetrack.config.ByteCodec;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    private static final String TAG;
    private static final String TABLE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 200);
    private static final boolean DEBUG = false;
    /**
     * Cap on the summed character length of decrypted JSON collected by one queryEvents call; the
     * record that crosses it is still included.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    /**
     * Page size that queryEvents compares its collected count against when every fetched row was
     * read.
     */
    private static final int MAX_RECORD_COUNT = 300;
    /**
     * Largest encrypted extras blob, in bytes, that insertEvent will store; larger records are
     * logged and dropped.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final int RETENTION_DAYS = 7;
    /**
     * Passed as the SQL LIMIT, so one queryEvents call sees at most 300 rows.
     */
    private static final int RECORD_LIMIT = 300;
    /**
     * Built once in the static initializer, so every instance registers the same ActionReceiver
     * object.
     */
    private static BroadcastReceiver receiver;
    private static EventCache instance=null;
    /**
     * Shared by all reads and writes; insertEvent and deleteEvents also use it as their lock
     * object.
     */
    private DatabaseHelper dbHelper;

    /**
     * Runs once per process through init, taking its Context from AppContextHolder rather than
     * from init's argument.
     */
    private EventCache() {
        Context context= AppContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
        registerReceiver(context);
    }

    /**
     * Static accessor that lets code outside the instance reach the helper, for example from tasks
     * given this instance.
     */
    public static DatabaseHelper getHelper(EventCache eventCache) {
        return eventCache.dbHelper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 161));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 74));
        // Registers the static receiver for the two actions above on the supplied context.
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Wipes every row; queryEvents calls it when a row is too big for the cursor, so one oversized
     * record cannot block every later query.
     */
    private void deleteAll() {
        try {
            dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 244), null , null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 66));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both for an empty table and on any query failure, so callers cannot tell the two
     * apart.
     */
    public long count() {
        try {
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 6));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 79) + e.getMessage());
        }
        return 0;
    }
    /**
     * Static bridge into the private insertEvent, callable by code that holds an instance.
     */
    public static void insertEventFor(EventCache eventCache, EventData eventData) {
        eventCache.insertEvent(eventData);
    }
    /**
     * Creates the instance on first use; init does the locking.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            init(AppContextHolder.getAppContext());
        }
        return instance;
    }
    /**
     * Runs under the dbHelper lock so it cannot interleave with deleteEvents.
     */
    private void insertEvent(EventData eventData) {
        synchronized (dbHelper) {
            if (!eventData.isValid()) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 71) + eventData.getAppKey());
                return;
            }
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), eventData.getEventName());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 229), eventData.getPackageName());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 230), eventData.getAppKey());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), eventData.getPriority());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), System.currentTimeMillis());
            // The key comes from encrypt, which uses the platform default charset; decrypt uses
            // the same default, so the two stay paired.
            byte[] data = encrypt(eventData.getExtras().toString());
            // Checked on the encrypted size, not the JSON length: a record over 204800 bytes is
            // logged and never inserted.
            if (data.length > MAX_BLOB_SIZE) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            } else {
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), data);
                long insert = writableDatabase.insert(HexDecryptUtils.decrypt(new byte[]{}, 202), null, contentValues);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 102) + insert);
                // SQLiteDatabase.insert returns -1 on failure, in which case neither the saved
                // time nor the cache-empty flag changes.
                if (insert != -1) {
                    // count() runs an extra query, so it is evaluated only when debug logging is
                    // on.
                    if (Logger2.debugEnabled) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 214) + count());
                    }
                    long time = System.currentTimeMillis();
                    // Only events whose app key equals this one value record their insert time
                    // through SettingsUtils.
                    if (HexDecryptUtils.decrypt(new byte[]{}, 124).equals(eventData.getAppKey())) {
                        SettingsUtils.saveTime(time);
                    }
                    // A successful insert means the table holds at least one row, so the cache is
                    // marked non-empty.
                    SyncConfig.setCacheEmpty(false);
                }
            }
        }
    }

    /**
     * Double-checked creation: the unlocked test skips the monitor once the instance exists, and
     * the locked test stops two threads from both constructing it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
    }
    /**
     * Hands the event to TaskHandler as a RecordSaveTask instead of writing on the caller's
     * thread.
     */
    public synchronized void enqueueEvent(EventData eventData) {
        TaskHandler.post(new RecordSaveTask(this, eventData));
    }
    /**
     * Returns null when the table is empty, the first row's level exceeds threshold, any row fails
     * to decrypt or parse, or the query fails.
     */
    public QueryResult queryEvents(int threshold) {
        Cursor cursor = null;
        try {
            // Rows come back in the order given by the decoded order-by string, at most
            // RECORD_LIMIT of them.
            cursor = dbHelper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 163), null , null, null , null, null, HexDecryptUtils.decrypt(new byte[]{}, 237), String.valueOf(RECORD_LIMIT));
            int columnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 240));
            int columnIndex2 = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 5));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 229));
            int columnIndex5 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 232));
            int columnIndex6 = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 123));
            int columnIndex7 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 82));
            JSONArray events = new JSONArray();
            ArrayList<Long> arrayList = new ArrayList<>();
            int count = 0;
            boolean isFirstRow = true;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(columnIndex);
                cursor.getLong(columnIndex7);
                cursor.getString(columnIndex2);
                byte[] blob = cursor.getBlob(columnIndex6);
                String decrypt = null;

                if (blob != null) {
                    decrypt = decrypt(blob);
                }
                // Only the first row's level is compared against the threshold
                if (isFirstRow) {
                    int level = cursor.getInt(columnIndex5);
                    if (level > threshold) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 248) + threshold + HexDecryptUtils.decrypt(new byte[]{}, 182) + level);
                        return null;
                    }
                    isFirstRow = false;
                }
                try {
                    // A parse failure here leaves the inner try and reaches the outer catch, which
                    // discards the whole page, not just this row.
                    JSONObject event = new JSONObject(decrypt);
                    try {
                        events.put(event);
                        arrayList.add(Long.valueOf(id));
                        count++;
                    } catch (Exception e) {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 193), e);
                    }
                    // Example: decrypted lengths of 200000 and 150000 give 200000, then 350000 ≥
                    // 307200, so both records are returned and the loop stops.
                    totalSize += decrypt.length();
                    if (totalSize >= MAX_TOTAL_SIZE) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 80) + totalSize);
                        break;
                    }

                } catch (Exception e2) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47), "", e2);
                    // One unreadable row makes the whole call return null, and the rows already
                    // collected are dropped.
                    return null;
                }
            }
            // With no collected ids, control falls through to the final return null.
            if (arrayList.size() > 0) {
                // After the loop's normal end the cursor is past the last row; after a size break
                // it still rests on the last row added.
                boolean isAfterLast = cursor.isAfterLast();
                boolean hasMore = false;
                if (isAfterLast) {
                    // When every fetched row was read, hasMore is true only when fewer than
                    // MAX_RECORD_COUNT records were collected.
                    if (count == MAX_RECORD_COUNT) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    } else {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 110));
                        hasMore = true;
                    }
                } else if (cursor.getInt(columnIndex5) > threshold) {
                    hasMore = true;
                }
                return new QueryResult(events, count, arrayList, hasMore);
            }
        } catch (SQLiteBlobTooBigException e3) {
            // Cursor rows too large to read are handled by wiping the table through deleteAll, and
            // the call then returns null.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 137), e3);
            deleteAll();
        } catch (Exception e4) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47), "", e4);
        } finally {
            // Closed on every exit path, including the early returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    public void scheduleCleanup() {
        // Queues the expired-record cleanup one second after it is called; the constructor calls
        // it once.
        TaskHandler.postDelayed(new ExpiredRecordCleanTask(this), 1000L);
    }

    /**
     * Returns the number of rows deleted, or 0 for a null or empty list or on any failure.
     */
    public int deleteEvents(ArrayList<Long> arrayList) {
        synchronized (dbHelper) {
            if (arrayList != null) {
                if (arrayList.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        // Capacity guess from the first id's digit count: three ids of five digits
                        // give (5+1)*3+16 = 34; longer ids only make the builder grow.
                        StringBuilder sb = new StringBuilder((Long.toString(arrayList.get(0)).length() + 1) * arrayList.size() + 16);
                        // The WHERE clause is assembled from decoded fragments with the ids in
                        // list order, joined by a decoded separator and closed by a decoded
                        // suffix.
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                        sb.append(arrayList.get(0));
                        for (int i = 1; i < arrayList.size(); i++) {
                            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 108));
                            sb.append(arrayList.get(i));
                        }
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                        int delete = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 79), sb.toString(), null);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 36) + delete);
                        // Counts the table again after the delete so SyncConfig marks the cache
                        // empty only when no rows remain.
                        long count = getInstance().count();
                        SyncConfig.setCacheEmpty(count == 0);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 16) + count);
                        return delete;
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 235) + e);
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Uses the hex string of ByteCodec's key bytes as the key, and the same derivation as decrypt
     * so stored blobs can be read back.
     */
    public static byte[] encrypt(String str) {
        return AesCipherUtils.encryptBytes(str.getBytes(), DigestUtils.toHexString(ByteCodec.getKeyBytes(), true).getBytes());
    }

    /**
     * Decodes the decrypted bytes with the platform default charset, matching encrypt's
     * getBytes().
     */
    public static String decrypt(byte[] data) {
        return new String(AesCipherUtils.decryptBytes(data, DigestUtils.toHexString(ByteCodec.getKeyBytes(), true).getBytes()));
    }

    static {
        // Runs at class load, so receiver already exists when the constructor's registerReceiver
        // uses it.
        TAG = Base64DecryptUtils.decrypt(new byte[]{}, 25);
        receiver=new ActionReceiver();
    }

    /**
     * Opens the database at schema version 1; onCreate builds the table with one decoded SQL
     * statement.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TAG = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_VALUE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            // The database name is decoded here; the DATABASE_NAME field is not used.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 86), null , DATABASE_VERSION);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 230));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
