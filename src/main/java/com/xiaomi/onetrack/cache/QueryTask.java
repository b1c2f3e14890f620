/*
 * Looks up one record by id and turns the first matching row into a DbRecord, returning null when
 * no row matches or reading fails. call() only delegates to queryRecord, so the task can be
 * submitted to an executor and read through a Future. The cursor is closed on every exit: the two
 * null returns, the success path, and a rethrown throwable.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class QueryTask implements Callable {
    public final ConfigManager dbHelper;
    public final String recordId;

    public QueryTask(ConfigManager dbHelper, String recordId) {
        this.dbHelper = dbHelper;
        this.recordId = recordId;
    }

    public DbRecord queryRecord() throws Exception {
        Cursor cursor = null;
        DbRecord record = null;
        boolean failed = false;
        try {
            try {
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 82);
                String table = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                // All columns are requested through the null projection, and recordId is bound as
                // the one selection argument.
                cursor = ConfigManager.getDbHelper(dbHelper).getWritableDatabase().query(table,
                        null, selection, new String[]{recordId}, null, null, null);
                // getColumnIndex gives -1 for an absent column. The later getString or getLong on
                // -1 then throws, which lands in the inner catch and yields null.
                final int indexKey = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                final int indexJson = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                final int indexContent = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 240));
                final int indexTimeStamp = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 189));
                // Only the first row is read, and any further matches are ignored.
                if (cursor.moveToNext()) {
                    record = new DbRecord();
                    record.key = cursor.getString(indexKey);
                    String json = cursor.getString(indexJson);
                    // An empty or null json column leaves record.json null, and that null is what
                    // getSampleRate receives.
                    if (!TextUtils.isEmpty(json)) {
                        record.json = new JSONObject(json);
                    }
                    record.extra = ConfigManager.getSampleRate(record.json);
                    record.content = cursor.getString(indexContent);
                    record.timestamp = cursor.getLong(indexTimeStamp);
                }
            } catch (Exception e) {
                // Exceptions are logged and turned into a null result rather than propagated.
                failed = true;
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 209), e.getMessage());
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                            Base64DecryptUtils.decrypt(new byte[]{}, 216));
                }
            }
            throw e;
        }
        // Each exit path closes the cursor and logs its own message when closing fails.
        if (failed) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 153),
                            Base64DecryptUtils.decrypt(new byte[]{}, 80));
                }
            }
            // A failed read returns null even when record was already partly filled, for example
            // when the JSON parse throws.
            return null;
        }
        if (record == null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                            HexDecryptUtils.decrypt(new byte[]{}, 31));
                }
            }
            return null;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                        Base64DecryptUtils.decrypt(new byte[]{}, 19));
            }
        }
        return record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
