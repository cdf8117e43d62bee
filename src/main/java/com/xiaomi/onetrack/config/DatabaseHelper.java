/*
 * SQLiteOpenHelper at schema version 1 that runs one SQL statement to create its table the first
 * time the database is opened, then logs that step. onUpgrade has an empty body, so a higher
 * version number would leave existing tables as they are.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import stringprotect.runtime.text.decoder.impl.AltStringDecoder;
import stringprotect.runtime.text.decoder.impl.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CREATE_SQL = null;
    public static final String COLUMN_CHANNEL = null;
    public static final String COLUMN_EVENT_DATA = null;
    public static final String COLUMN_EVENT_ID = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_RETRY_COUNT = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_TIMESTAMP = null;

    public DatabaseHelper(Context context) {
        // A null cursor factory selects the default cursors, and the literal version 1 matches
        // DATABASE_VERSION.
        super(context, StringDecoder.decode(new byte[0], 228), (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet, on the first getWritableDatabase or
        // getReadableDatabase call.
        database.execSQL(AltStringDecoder.decode(new byte[0], 202));
        Log.d(AltStringDecoder.decode(new byte[0], 73), AltStringDecoder.decode(new byte[0], 207));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
