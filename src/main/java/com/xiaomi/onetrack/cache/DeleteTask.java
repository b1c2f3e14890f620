/*
 * Deletes the rows matching one record id from a table on the writable database, and runs as a
 * Runnable so it can be moved off the caller's thread.
 */
package com.xiaomi.onetrack.cache;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {
    public final ConfigManager dbHelper;
    public final String recordId;

    public DeleteTask(ConfigManager dbHelper, String recordId) {
        this.dbHelper = dbHelper;
        this.recordId = recordId;

    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(dbHelper).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 180);
            String table = HexDecryptUtils.decrypt(new byte[]{}, 206);
            // recordId is bound as the single selection argument. Any failure, including an
            // unavailable database, is printed and dropped, so the caller gets no signal.
            db.delete(table, whereClause, new String[]{recordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
