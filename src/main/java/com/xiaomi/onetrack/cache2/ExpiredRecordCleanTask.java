/*
 * Deletes cached event records older than a cutoff at midnight seven calendar days before now,
 * then records in SyncConfig whether the cache is empty. It runs while holding the lock on the
 * helper returned by EventCache.getHelper(store), so it excludes other code that locks that same
 * helper. Rows matching the selection are counted first, and the delete runs only when at least
 * one row matched. Any exception is logged as a warning, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.cache2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 事件记录清除任务，用于清除一周之前的所有记录
 */
public class ExpiredRecordCleanTask implements Runnable {

    public final EventCache store;

    public ExpiredRecordCleanTask(EventCache cacheHelper) {
        store = cacheHelper;
    }

    @Override
    public void run() {
        // Without this check, the synchronized block below would throw NullPointerException when
        // no helper exists, so the task does nothing instead.
        if (EventCache.getHelper(store) == null) {
            return;
        }
        synchronized (EventCache.getHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writeDB = EventCache.getHelper(store).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                // The lenient Calendar carries the value into earlier days. For example, day 3
                // becomes day -4, which resolves to late December of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, day - 1 * 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // The hours, minutes and seconds are reset to zero, but the millisecond field
                // keeps its current value.
                long cutoffMillis = calendar.getTimeInMillis();

                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 217);
                // The cutoff is bound as the selection's only argument. The query and the delete
                // share this selection and its arguments, so they match the same rows.
                String[] selectionArgs = {Long.toString(cutoffMillis)};
                cursor = writeDB.query(HexDecryptUtils.decrypt(new byte[]{}, 233),
                        new String[]{},
                        selection,
                        selectionArgs,
                        null,
                        null,
                        HexDecryptUtils.decrypt(new byte[]{}, 23));
                // The delete is skipped when the query found no rows.
                if (cursor.getCount() != 0) {
                    int count = writeDB.delete(HexDecryptUtils.decrypt(new byte[]{}, 7),
                            selection,
                            selectionArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                            Base64DecryptUtils.decrypt(new byte[]{}, 86) + count);
                }
                // The count comes from the EventCache singleton, not from store, and it is taken
                // even when nothing was deleted.
                long count = EventCache.getInstance().count();
                SyncConfig.setCacheEmpty(count == 0 ? true : false);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                        Base64DecryptUtils.decrypt(new byte[]{}, 178) + count);

            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 229),
                        Base64DecryptUtils.decrypt(new byte[]{}, 47) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
