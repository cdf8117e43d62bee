/*
 * Callable that reads one cached row by key from a SQLite database reached through a
 * ConfigManager2 and maps it into a CacheRecord. call only delegates to loadRecord, so the lookup
 * can be handed to an executor. The row is found with a single selection argument bound to key,
 * and only the first matching row is used. An Exception is logged and turns into null, while other
 * throwables are rethrown after the cursor is closed.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordLoader implements Callable {

    public final ConfigManager2 dbHelper;
    public final String key;

    public RecordLoader(ConfigManager2 dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.key = key;
    }

    public CacheRecord loadRecord() throws Exception {
        CacheRecord record = null;
        Cursor cursor = null;
        try {
            //将dbHelper的db提出来。
            SQLiteDatabase db = ConfigManager2.getDbHelper(dbHelper).getWritableDatabase();
            String selection = iIII1Ii.iIII1Ii(new byte[]{}, 126);
            // key goes in as a bound selection argument rather than being pasted into the SQL
            // text.
            cursor = db.query(iIII1Ii.iIII1Ii(new byte[]{}, 245),
                    null,
                    selection,
                    new String[]{key},
                    null,
                    null,
                    null
            );
            // Column indexes are looked up once before reading rows; getColumnIndex gives -1 for a
            // column the result lacks.
            int keyIndex = cursor.getColumnIndex(iIII1Ii.iIII1Ii(new byte[]{}, 170));
            int extraIndex = cursor.getColumnIndex(protection.runtime.strings.codec.decode.StringDecoder.decode(new byte[]{}, 55));
            int contentIndex = cursor.getColumnIndex(iIII1Ii.iIII1Ii(new byte[]{}, 9));
            int timeStampIndex = cursor.getColumnIndex(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 105));
            // The break means at most one row is read: the first match wins, and with no rows
            // record stays null.
            while (cursor.moveToNext()) {
                record = new CacheRecord();
                record.key = cursor.getString(keyIndex);
                String extraStr = cursor.getString(extraIndex);
                // Null or empty extras leave extras null, and that null is still handed to
                // parsePercent.
                if (!TextUtils.isEmpty(extraStr)) {
                    record.extras = new JSONObject(extraStr);
                }
                record.signature = ConfigManager2.parsePercent(record.extras);
                record.content = cursor.getString(contentIndex);
                record.timestamp = cursor.getLong(timeStampIndex);
                break;
            }
        } catch (Exception e) { //将所有异常在这里统一catch。
            // Any Exception, including malformed extras JSON, ends here; the cursor is closed and
            // null returned, so a caller cannot tell a failed read from a missing key.
            Logger.log(iIII1Ii.iIII1Ii(new byte[]{}, 181), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.log(iIII1Ii.iIII1Ii(new byte[]{}, 35), iIII1Ii.iIII1Ii(new byte[]{}, 178));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.log(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 210), iIII1Ii.iIII1Ii(new byte[]{}, 8));
                }
            }
            throw t;
        }
        // Normal path: a failure to close is only logged, and the record read, or null, is still
        // returned.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                if (record != null) {
                    Logger.log(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 179), iIII1Ii.iIII1Ii(new byte[]{}, 133));
                } else {
                    Logger.log(iIII1Ii.iIII1Ii(new byte[]{}, 222), iIII1Ii.iIII1Ii(new byte[]{}, 226));
                }
            }
        }
        return record;
    }

    @Override
    public Object call() throws Exception {
        return loadRecord();
    }
}
