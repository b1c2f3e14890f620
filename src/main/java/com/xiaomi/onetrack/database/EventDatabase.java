/*
 * Stores tracked events in a local SQLite table through a lazily created singleton and hands them
 * back in batches for sending. Events arrive through submit, which posts a CallbackTask to
 * BackgroundExecutor, and insertEvent lets that path reach the private insertRecord. queryEvents
 * walks rows in the query's sort order, keeps those that isDue accepts for their retry count, and
 * stops at MAX_BATCH_COUNT. deleteByIds then removes rows, and markSendFailed updates rows inside
 * one transaction. Every method that reads or writes the table, except count and deleteAll, locks
 * on the shared dbHelper, so calls from different threads run one at a time.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.maintenance.model.TrackEvent;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.maintenance.thread.BackgroundExecutor;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDatabase {
    private static final String tag = null;
    private static final int MAX_CACHE_SIZE = 200 * 1024;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Caps the events one queryEvents call returns; reaching it breaks the cursor walk early.
     */
    private static final int MAX_BATCH_COUNT = 100;
    /**
     * Retry counts from 1 up to one below this value wait for a SyncConfig interval; counts at or
     * above it are never due.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int MAX_ROWS = 300;
    private static final String tableName = null;

    /**
     * Opens the database at version 1 under a name from HexDecryptUtils; onCreate builds the
     * schema with a single statement the first time the file is opened.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_LENGTH = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_VALUE = null;
        public static final String COLUMN_COUNT = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 13), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 251));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }

    /**
     * Serves both as the open helper and as the monitor every synchronized block uses, so holding
     * it blocks all other table access on this instance.
     */
    private final DatabaseHelper dbHelper;
    private static EventDatabase instance;

    /**
     * Takes its context from AppContextHolder, not from an argument, and schedules one delayed
     * cleanup per instance created.
     */
    private EventDatabase() {
        Context context = AppContextHolder.get();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * The unlocked null check only skips init on later calls; init repeats the check under the
     * class lock, so concurrent first callers still create one instance.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContextHolder.get());
        }
        return instance;
    }

    /**
     * The context argument is not read; the constructor fetches its own from AppContextHolder.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Returns at once and the insert happens on the executor thread; if posting throws, the error
     * is logged and the event is not stored.
     */
    public void submit(EventData eventData) {
        try {
            BackgroundExecutor.post(new CallbackTask(this, eventData));
        } catch (Throwable e) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 235) + e.getMessage());
        }
    }

    /**
     * Invalid events return -1 before the database is opened; otherwise five values are written
     * and the row id from SQLiteDatabase.insert is returned, which is -1 when the insert fails, as
     * is any thrown error.
     */
    private long insertRecord(TrackEvent event) {
        synchronized (dbHelper) {
            try {
                if (!event.isValid()) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 187) + event.getSource());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), event.getChannel());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), event.getContent());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 85), event.getSource());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 30), Long.valueOf(event.getTimestamp()));
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 106), event.getEventName());
                long insert = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 225), null, values);

                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 119) + insert);

                // count() runs while this method still holds the lock, so the logged total already
                // includes the new row.
                if (Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{-23, -115, -64, -81, -63, -88, -36, -77, -63, -116, -19, -125, -30, -123, -32, -110}, 168), HexDecryptUtils.decrypt(new byte[]{}, 202) + count());
                }
                return insert;
            } catch (Throwable e) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 115) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Builds one WHERE clause naming every id and deletes in a single statement, returning the
     * deleted row count; a null or empty list, or any exception, gives 0.
     */
    public int deleteByIds(ArrayList<Integer> idList) {
        synchronized (dbHelper) {
            if (idList == null || idList.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only an initial capacity, estimated from the first id's digits; e.g. three ids
                // starting with 42 give 16 + 3 * (2 + 1) = 25 chars, and the builder grows if
                // later ids are longer.
                StringBuilder sb = new StringBuilder(16 + idList.size() * (Long.toString(idList.get(0)).length() + 1));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 101));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                sb.append(idList.get(0));
                // Each id after the first is preceded by a separator fragment, so [3, 7, 9] yields
                // the opening text, 3, separator, 7, separator, 9, then the closing fragment.
                for (int i = 1, size = idList.size(); i < size; ++i) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
                    sb.append(idList.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 203));

                int deletedRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 231), sb.toString(), null);

                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 83) + deletedRows);

                if (Logger2.debugEnabled) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 193) + count());
                }
                return deletedRows;
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 134) + e);
            }
        }
        return 0;
    }

    /**
     * Takes no lock of its own; its only caller, queryEvents, already holds dbHelper. A null where
     * clause removes every row, and exceptions are printed, not rethrown.
     */
    private void deleteAll() {
        try {
            dbHelper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 255), null, null);
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a QueryResult with up to MAX_BATCH_COUNT due events, or null on any exception; a
     * SQLiteBlobTooBigException also clears the whole table through deleteAll before returning
     * null.
     */
    public QueryResult queryEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 149), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 232));
                ArrayList<TrackEvent> list = new ArrayList<>();
                int type_index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 154));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 7));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 20));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                int create_index = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                int name_index = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                int retryCount_index = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                int count = 0;
                // Read once so every row in the batch is judged against the same instant.
                long currentTime = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryCount_index);
                    boolean nextEnabled = true;

                    long createTime = cursor.getLong(create_index);
                    // Rows that are not yet due are skipped and do not count toward the batch
                    // limit.
                    if (isDue(currentTime, createTime, retryCount)) {
                        int type = cursor.getInt(type_index);
                        String eventName = cursor.getString(name_index);
                        TrackEvent s = new TrackEvent();
                        s.setEventName(eventName);
                        s.setType(type);
                        s.setTimestamp(createTime);
                        s.setFlag(retryCount);
                        list.add(s);
                        // The 100th due row is added first, then the loop breaks, so a batch never
                        // exceeds 100 events.
                        if (++count >= MAX_BATCH_COUNT) {
                            nextEnabled = false;
                        }
                    }

                    if (!nextEnabled) {
                        break;
                    }
                }

                // A natural end of the loop leaves the cursor after the last row, keeping isLast
                // true; a break leaves it on the 100th row, so isLast is false even when that row
                // was the final one.
                boolean isLast = true;
                if (list.size() > 0) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 206) + list.size());
                    if (cursor.isAfterLast()) {
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 160));
                    } else {
                        isLast = false;
                    }
                }

                // count always equals list.size(), since both grow only together.
                return new QueryResult(count, list, isLast);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 127), e);
                deleteAll();
            } catch (Exception e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 246), "", e);
            } finally {
                // Runs on every path, including after deleteAll, so the cursor is closed whether
                // the result is returned or null.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /**
     * Posts CleanupTask with a 1000 ms delay; the constructor calls this, so each new instance
     * schedules one run.
     */
    public void scheduleCleanup() {
        BackgroundExecutor.postDelayed(new CleanupTask(this), 1000L);
    }

    /**
     * Runs one formatted statement per id inside a single transaction; setTransactionSuccessful is
     * reached only if every statement succeeds, so one failing id rolls back all of them at
     * endTransaction.
     */
    public void markSendFailed(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                // Null or empty input returns before the database is opened or a transaction
                // started.
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                String value = Base64DecryptUtils.decrypt(new byte[]{}, 138);
                SQLiteDatabase db = null;
                boolean failed = false;
                try {
                    try {
                        db = dbHelper.getWritableDatabase();
                        db.beginTransaction();

                        for (int id : ids) {
                            // The id is the last format argument and is an int, so it is inserted
                            // as plain digits.
                            String sql = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 41), value, HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{82, 83, 66, 79, 75, 110, 85, 87, 101, 81, 120, 105, 70, 103, 61, 61, 10}, 54), HexDecryptUtils.decrypt(new byte[]{}, 161), id);
                            db.execSQL(sql);
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        failed = true;
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 248) + e.getMessage());
                    }
                } catch (Throwable t) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 127) + e.getMessage());
                        }
                    }
                    throw t;
                }
                // Normal path: endTransaction commits when the success mark was set and rolls back
                // otherwise, then the database is closed.
                if (db != null) {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        // each outcome of the transaction logs the close failure with its own message
                        if (failed) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{-21, -113, -62, -83, -61, -86, -34, -79, -61, -114, -17, -127, -32, -121, -30, -112}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 242) + e.getMessage());
                        } else {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 200) + e.getMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 198) + throwable.getMessage());
            }
        }
    }

    /**
     * Counts of 0 or below are due at once; counts 1 to 3 are due once the elapsed time reaches
     * SyncConfig.getInterval(retryCount - 1), e.g. count 2 uses getInterval(1); counts of 4 or
     * more are never due. Math.abs treats a creation time in the future by its distance from now.
     */
    public boolean isDue(long currentTime, long eventTime, int retryCount) {
        if (0 < retryCount && retryCount < MAX_RETRY_LEVEL) {
            int interval = SyncConfig.getInterval(retryCount - 1);
            return Math.abs(currentTime - eventTime) >= interval;
        }
        return retryCount <= 0;
    }

    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String str = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                // The literal 4 bound here has the same value as MAX_RETRY_LEVEL.
                String[] strArr = {Long.toString(4)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 219), new String[]{}, str, strArr, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 127));
                // The delete runs only when the query matched at least one row, using the same
                // selection and arguments.
                if (cursor.getCount() != 0) {
                    int count = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 208), str, strArr);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 178) + count);
                }
                if (Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 43) + count());
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 61) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Takes no lock and is called from inside locked methods for debug logging; returns 0 on any
     * exception, so 0 can also mean the count failed.
     */
    public long count() {
        try {
            String query = HexDecryptUtils.decrypt(new byte[]{}, 28);
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), query);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
        }
        return 0;
    }

    /**
     * Static entry to the private insertRecord, giving callers outside this class the new row id
     * or -1.
     */
    public static long insertEvent(EventDatabase database, TrackEvent event) {
        return database.insertRecord(event);
    }

    /**
     * The returned helper is also the lock object, so code that synchronizes on it excludes every
     * locked method here.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper; // 直接访问外部类的私有字段 dbHelper
    }
}
