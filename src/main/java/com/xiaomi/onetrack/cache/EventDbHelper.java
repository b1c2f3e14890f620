/*
 * Opens a local SQLite database through SQLiteOpenHelper at schema version 1, creating its table
 * with a single SQL statement and logging it the first time the database is opened, while upgrades
 * do nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;
    public static final String ID = null;
    public static final String KEY = null;
    public static final String EXTRA = null;
    public static final String TIMESTAMP = null;
    public static final String CONTENT = null;
    public static final String JSON = null;
    public static final String CREATE_TABLE = null;
    private static final String LOG_TAG = null;
    /**
     * A stored database with a lower version number would be passed to onUpgrade, which is empty,
     * so its existing tables would stay unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 82), null, DATABASE_VERSION);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 33));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 69));
    }
}
