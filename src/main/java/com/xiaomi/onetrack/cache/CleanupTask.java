/*
 * Deletes stored events older than midnight seven days ago from the EventStore database when run.
 * It locks the store's shared database helper for the whole pass. A query first checks whether any
 * expired rows exist, then those rows are deleted with the same clause and arguments. The deleted
 * count and the remaining count are logged, and errors are logged rather than thrown.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import strings.core.runtime.codec.impl.SecondStringDecoder;
import strings.core.runtime.codec.impl.StringDecoder;

import java.util.Calendar;

public class CleanupTask implements Runnable {

    public final EventStore eventStore;

    public CleanupTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public void run() {
        // Holding the helper's monitor keeps this pass from interleaving with other code that
        // locks the same helper.
        synchronized (EventStore.getHelper(this.eventStore)) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = EventStore.getHelper(this.eventStore).getWritableDatabase();
                String expiredEventClause = SecondStringDecoder.decode(new byte[]{},219);
                // Midnight, seven days ago
                Calendar lastWeek = Calendar.getInstance();
                lastWeek.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a day-of-year below 1 rolls into the previous
                // year; day 3 minus 7 gives -4, which lands in late December.
                lastWeek.set(Calendar.DAY_OF_YEAR, lastWeek.get(Calendar.DAY_OF_YEAR) - 7);
                lastWeek.set(Calendar.HOUR_OF_DAY, 0);
                lastWeek.set(Calendar.MINUTE, 0);
                lastWeek.set(Calendar.SECOND, 0);
                // The cutoff in epoch milliseconds is bound as the single argument shared by the
                // query and the delete.
                String[] expiredClauseArgs = new String[]{Long.toString(lastWeek.getTimeInMillis())};
                cursor = database.query(StringDecoder.decode(new byte[]{},53), new String[]{},
                        expiredEventClause, expiredClauseArgs, null, null, SecondStringDecoder.decode(new byte[]{},151));
                // The query only decides whether to delete; its rows are never read.
                if (cursor.getCount() != 0) {
                    int deleteEventCounts = database.delete(StringDecoder.decode(new byte[]{},228), expiredEventClause, expiredClauseArgs);
                    Logger.log(SecondStringDecoder.decode(new byte[]{},123), SecondStringDecoder.decode(new byte[]{},92)
                            + deleteEventCounts);
                }
                if (Logger.debugEnabled) {
                    Logger.log(SecondStringDecoder.decode(new byte[]{},79), SecondStringDecoder.decode(new byte[]{}, 82) + this.eventStore.count());
                }
            } catch (Exception e) {
                // Any failure ends the pass with a log entry, and the cursor is still closed
                // below.
                Logger.logError(StringDecoder.decode(new byte[]{},202), StringDecoder.decode(new byte[]{},174) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
