/*
 * Deletes stored events older than midnight seven days ago from the event database, then sets
 * ConfigUtil's enabled flag from how many events remain. The whole pass holds the database
 * helper's monitor, so it does not interleave with other code that locks the same helper.
 */
package com.xiaomi.onetrack.retry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import strings.runtime.core.decoding.support.SecondaryStringDecoder;
import strings.runtime.core.decoding.support.StringDecoder;

import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleanTask implements Runnable {
    public final EventCache store;

    public ExpiredEventCleanTask(EventCache eventCache) {
        this.store = eventCache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getDbHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventCache.getDbHelper(this.store).getWritableDatabase();
                // Midnight seven days ago
                Calendar lastWeek = Calendar.getInstance();
                lastWeek.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting from the day of the year crosses
                // into the previous year: January 3 minus 7 becomes December 27 of the year
                // before.
                lastWeek.set(Calendar.DAY_OF_YEAR, lastWeek.get(Calendar.DAY_OF_YEAR) - 7);
                lastWeek.set(Calendar.HOUR_OF_DAY, 0);
                lastWeek.set(Calendar.MINUTE, 0);
                lastWeek.set(Calendar.SECOND, 0);
                // Milliseconds are not reset, so the cutoff keeps the current millisecond part:
                // running at 15:30:12.345 on a Wednesday gives the previous Wednesday at
                // 00:00:00.345.
                long timeInMillis = lastWeek.getTimeInMillis();
                String selection = SecondaryStringDecoder.decode(new byte[]{}, 27);
                String[] selectionArgs = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(SecondaryStringDecoder.decode(new byte[]{}, 92), new String[0], selection, selectionArgs, null, null, SecondaryStringDecoder.decode(new byte[]{}, 147));
                // The query only decides whether the delete runs; its rows are never read.
                if (cursor.getCount() != 0) {
                    int deleted = writableDatabase.delete(SecondaryStringDecoder.decode(new byte[]{}, 13), selection, selectionArgs);
                    Logger.debug(StringDecoder.decode(new byte[]{104, 102, 79, 87, 43, 73, 122, 66, 111, 77, 54, 118, 121, 75, 51, 102, 10}, 192), StringDecoder.decode(new byte[]{}, 66) + deleted);
                }
                long count = EventCache.getInstance().getCount();
                // Enabled only when no events remain, as counted through EventCache.getInstance().
                ConfigUtil.setEnabled(count == 0L);
                Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 156), String.valueOf(new StringBuffer().append(SecondaryStringDecoder.decode(new byte[]{}, 251)).append(count).toString()));
            } catch (Exception e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 236), String.valueOf(new StringBuffer().append(SecondaryStringDecoder.decode(new byte[]{}, 246)).append(e).toString()));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
