/*
 * Runnable that deletes database rows against a cutoff at midnight seven days ago, while holding
 * the lock of the helper returned by EventDatabase.getHelper. It computes the cutoff and runs a
 * query whose decrypted where clause is bound to that cutoff. Only when the query returns rows
 * does it issue a delete with the same clause and argument, then log the deleted count. Exceptions
 * are logged, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 以 7 天前零点为界清理数据库记录的任务
 */
public class CleanupTask implements Runnable {

    public final EventDatabase dbHelper;

    public CleanupTask(EventDatabase database) {
        dbHelper = database;
    }

    @Override
    public void run() {
        if (EventDatabase.getHelper(dbHelper) == null) {
            return;
        }

        // Synchronizing on the helper serializes this cleanup with any other code that locks the
        // same helper object.
        synchronized (EventDatabase.getHelper(dbHelper)) {

            Cursor result = null;
            try {
                SQLiteDatabase database = EventDatabase.getHelper(dbHelper).getWritableDatabase();
                // 计算 7 天前的时间点
                Calendar pre7dCalender = Calendar.getInstance();
                pre7dCalender.setTimeInMillis(System.currentTimeMillis());
                // The default Calendar is lenient, so stepping DAY_OF_YEAR below 1 rolls back into
                // the previous year; for example, day 3 minus 7 gives -4, which normalizes to late
                // December.
                pre7dCalender.set(Calendar.DAY_OF_YEAR,
                        pre7dCalender.get(Calendar.DAY_OF_YEAR) - 7);
                // 置为当天的零点
                pre7dCalender.set(Calendar.HOUR_OF_DAY, 0);
                pre7dCalender.set(Calendar.MINUTE, 0);
                pre7dCalender.set(Calendar.SECOND, 0);
                long pre7dMillis = pre7dCalender.getTimeInMillis();

                String where = HexDecryptUtils.decrypt(new byte[]{}, 77);
                // The cutoff is passed as epoch milliseconds in a bound argument, and the delete
                // reuses it so that both statements see the same boundary.
                String[] selectionArgs = new String[] {Long.toString(pre7dMillis)};
                String sortOrder = Base64DecryptUtils.decrypt(new byte[]{}, 133);
                result = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 235), new String[]{}, where, selectionArgs, null,
                        null, sortOrder);

                // The query serves only as an existence check; a count of zero skips both the
                // delete and its log line.
                if (result.getCount() != 0) {
                    int deleteCount = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 150), where, selectionArgs);
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 248) + deleteCount);
                }

                // dbHelper.count() is called only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 248) + dbHelper.count());
                }
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 30) + e);
            } finally {
                if (result != null) {
                    result.close();
                }
            }
        }
    }
}
