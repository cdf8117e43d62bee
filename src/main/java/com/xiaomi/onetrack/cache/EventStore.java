/*
 * Stores tracking events in a single-table SQLite database and returns them in batches for
 * sending. Records go in through insertEvent, come back through queryEvents, and are removed by id
 * with deleteByIds or changed by updateStatus; deleteExpired prunes rows matching a fixed
 * argument. The row-touching methods lock on the shared DatabaseHelper so their steps never
 * interleave across threads; count does not lock, and clearAll runs only inside queryEvents' lock.
 * One instance is created lazily through init or getInstance, and its constructor posts a cleanup
 * task to the background thread. isExpired decides, from retry count and elapsed time, which rows
 * queryEvents returns.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.thread.BackgroundThread;
import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.util.Logger;

import stringguard.runtime.core.cipher.decoder.ByteStringDecoder;
import stringguard.runtime.core.cipher.decoder.StringDecoder;

import java.util.ArrayList;

public class EventStore {

    private static final String LOG_TAG = null;
    private static final int MAX_SIZE_BYTES = 204800;

    /**
     * Opens the database at schema version 1 and creates its table on first open; since only
     * version 1 exists, the empty onUpgrade is never asked to migrate anything.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_COUNT = null;

        public static final String COLUMN_DATA = null;

        public static final String COLUMN_EXTRA = null;

        public static final String COLUMN_ID = null;

        public static final String COLUMN_LEVEL = null;

        public static final String COLUMN_STATUS = null;

        public static final String COLUMN_TIME = null;

        public static final String COLUMN_TYPE = null;

        private static final String DB_NAME = null;

        private static final int DB_VERSION = 1;

        public static final String TABLE_NAME = null;



        /**
         * Passes a null cursor factory, so the platform default cursors are used, and the literal
         * version 1 rather than DB_VERSION.
         */
        public DatabaseHelper(Context ctx) {
            super(ctx, StringDecoder.decode(new byte[]{}, 36), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, only when the database file does not yet exist; later schema changes here
            // would not reach existing installs without a version bump and an onUpgrade body.
            db.execSQL(StringDecoder.decode(new byte[]{}, 239));
        }

        /**
         * With the version fixed at 1, this callback cannot fire.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


    private static final int MAX_LEVEL = 4;
    private static final int MAX_QUERY_ROWS = 100;
    private static final int MAX_RETRY_COUNT = 7;
    private static final int DEFAULT_LIMIT = 300;
    private static final String TABLE_NAME = null;
    /**
     * Set once by init under the class lock and read without a lock by getInstance.
     */
    private static EventStore instance = null;

    /**
     * Also serves as the monitor for every synchronized block below, so inserts, queries, deletes
     * and status updates run one at a time across threads.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Static entry point to the private insert, returning its row id or -1.
     */
    public static long insertEvent(EventStore eventStore, EventRecord eventRecord) {
        return eventStore.insert(eventRecord);
    }

    /**
     * Deletes every row with a null where clause; failures are only printed, so the caller cannot
     * tell whether the wipe happened.
     */
    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 55), null, null);
            Logger.debug(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 146));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to 100 events that are due for sending. Returns null when the query fails;
     * an oversized row wipes the table.
     */
    public QueryResult queryEvents() {
        // Holding the helper lock keeps inserts and deletes from changing rows while the cursor is
        // walked.
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                cursor = this.dbHelper.getReadableDatabase().query(ByteStringDecoder.decode(new byte[]{}, 178), null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, 117));
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 51));
                // These three lookups have their results discarded; they do not affect the records
                // built below.
                cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 194));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 187));
                cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 107));
                int timeIndex = cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 0));
                int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 15));
                int retryIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 133));
                ArrayList<EventRecord> records = new ArrayList<>();
                long currentTimeMillis = System.currentTimeMillis();
                int count = 0;
                // Rows that are not yet due are skipped without counting, so the scan can go past
                // 100 rows to find 100 due ones.
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    if (isExpired(currentTimeMillis, timestamp, retryCount)) {
                        int type = cursor.getInt(typeIndex);
                        String id = cursor.getString(idIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setId(id);
                        eventRecord.setType(type);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setRetryCount(retryCount);
                        records.add(eventRecord);
                        count++;
                        // Stops at the 100th due row; count therefore always equals
                        // records.size().
                        if (count >= MAX_QUERY_ROWS) {
                            break;
                        }
                    }
                }
                // true when every row of the cursor has been read
                boolean reachedEnd = true;
                if (records.size() > 0) {
                    Logger.debug(StringDecoder.decode(new byte[]{-46, -74, -5, -108, -6, -109, -25, -120, -6, -73, -42, -72, -39, -66, -37, -87}, 147), StringDecoder.decode(new byte[]{}, 129) + records.size());
                    // isAfterLast is false when the loop broke at the cap, even if that row
                    // happened to be the last one, so reachedEnd can be false with nothing left.
                    // When no row qualified, reachedEnd stays true.
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger.debug(StringDecoder.decode(new byte[]{12, 104, 37, 74, 36, 77, 57, 86, 36, 105, 8, 102, 7, 96, 5, 119}, 77), StringDecoder.decode(new byte[]{}, 206));
                    }
                }
                return new QueryResult(count, records, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 23), e);
                // A row too large for the cursor window would make every later query fail the same
                // way, so the whole table is dropped instead of retried.
                clearAll();
                return null;
            } catch (Exception e) {
                // Any other failure is logged at debug level only and reported to the caller as
                // null, same as the oversized case.
                Logger.debug(StringDecoder.decode(new byte[]{}, 70), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Posts a CleanupTask bound to this store to the background thread; the call returns without
     * waiting for it.
     */
    public void scheduleCleanup() {
        BackgroundThread.post(new CleanupTask(this));
    }

    public void deleteExpired() {
        // The query, the delete and the count log all run under the helper lock, so no insert
        // lands between the check and the delete.
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                String selection = ByteStringDecoder.decode(new byte[]{}, 185);
                // The same selection and single argument 4 are used by both the query and the
                // delete, so the delete removes exactly the rows the query found.
                String[] selectionArgs = {Long.toString(4L)};
                cursor = writableDatabase.query(ByteStringDecoder.decode(new byte[]{}, 252), new String[0], selection, selectionArgs, null, null, StringDecoder.decode(new byte[]{}, 141));
                // The query serves only as an existence check; the delete runs only when at least
                // one row matches.
                if (cursor.getCount() != 0) {
                    int deletedCount = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 243), selection, selectionArgs);
                    Logger.debug(StringDecoder.decode(new byte[]{98, 6, 75, 36, 74, 35, 87, 56, 74, 7, 102, 8, 105, 14, 107, 25}, 35), StringDecoder.decode(new byte[]{}, 236) + deletedCount);
                }
                // count() issues an extra query, so it is skipped unless debug logging is on.
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 243) + count());
                }
            } catch (Exception e) {
                // Errors are logged at info and swallowed; the method has no return value to
                // signal failure.
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 182) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts all rows of the table; it takes no lock, so the figure may be stale if another thread
     * is writing.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), ByteStringDecoder.decode(new byte[]{}, 196));
    }

    public static DatabaseHelper getHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Reads the context from AppContext rather than from the caller, then posts a cleanup task, so
     * creating the store also starts background work.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * Lazily creates the store on first use, passing AppContext's context to init.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer test avoids taking the class lock once the instance
     * exists, and the inner test stops two racing callers from both constructing one. The context
     * argument is not used.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Hands the event to a ListenerTask on the background thread; any error while posting is
     * logged and not rethrown.
     */
    public void post(EventData eventData) {
        try {
            BackgroundThread.post(new ListenerTask(this, eventData));
        } catch (Throwable th) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 180), ByteStringDecoder.decode(new byte[]{}, 17) + th.getMessage());
        }
    }

    private long insert(EventRecord eventRecord) {
        synchronized (this.dbHelper) {
            try {
                // Invalid records are rejected before the database is opened, with -1 returned as
                // for a failed insert.
                if (!eventRecord.isValid()) {
                    Logger.warn(ByteStringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 241) + eventRecord.getTag());
                    return -1L;
                }
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, 81), eventRecord.getData());
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, 122), eventRecord.getKey());
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, 131), eventRecord.getTag());
                contentValues.put(StringDecoder.decode(new byte[]{}, 13), Long.valueOf(eventRecord.getTimestamp()));
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, 249), eventRecord.getId());
                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // written.
                long rowId = writableDatabase.insert(ByteStringDecoder.decode(new byte[]{}, 55), null, contentValues);
                Logger.debug(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 90) + rowId);
                if (Logger.debugEnabled) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 96) + count());
                }
                return rowId;
            } catch (Throwable th) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 223), ByteStringDecoder.decode(new byte[]{}, 214) + th.getMessage());
                return -1L;
            }
        }
    }

    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            // Null or empty input returns 0 without touching the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                // Only an initial capacity guess: each id is assumed as long as the first plus a
                // separator, plus 16 for the fixed text. For three ids with first id 42, that is 3
                // * (2 + 1) + 16 = 25 characters; the builder grows if longer ids follow.
                StringBuilder sb = new StringBuilder((ids.size() * (Long.toString(ids.get(0).intValue()).length() + 1)) + 16);
                sb.append(StringDecoder.decode(new byte[]{}, 201) + StringDecoder.decode(new byte[]{}, 54));
                sb.append(ids.get(0));
                int size = ids.size();
                // The first id was written before the loop, so each later id gets a separator in
                // front and none trails the list.
                for (int i = 1; i < size; i++) {
                    sb.append(StringDecoder.decode(new byte[]{}, 43));
                    sb.append(ids.get(i));
                }
                sb.append(ByteStringDecoder.decode(new byte[]{}, 82));
                // The ids are written into the where clause directly, so no selection arguments
                // are passed.
                int deletedCount = writableDatabase.delete(ByteStringDecoder.decode(new byte[]{}, 193), sb.toString(), null);
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 124) + deletedCount);
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 41) + count());
                }
                return deletedCount;
            } catch (Exception e) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 180) + e);
                // On failure the method reports 0 deleted, the same as for empty input.
                return 0;
            }
        }
    }

    public void updateStatus(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            if (ids == null) {
                return;
            }
            try {
                if (ids.size() <= 0) {
                    return;
                }
                SQLiteDatabase database = null;
                StringDecoder.decode(new byte[]{}, 203);
                boolean failed = false;
                try {
                    try {
                        database = this.dbHelper.getWritableDatabase();
                        // All the per-id statements run in one transaction, so they are committed
                        // together or not at all.
                        database.beginTransaction();
                        for (Integer id : ids) {
                            int value = id;
                            database.execSQL(String.format(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 186), value));
                        }
                        // Reached only when every statement ran; if any throws, the catch below
                        // skips this and endTransaction rolls everything back.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 15) + e.getMessage());
                        failed = true;
                    }
                } catch (Throwable th) {
                    // For errors the inner catch did not take, the transaction is still ended and
                    // the database closed before the error is rethrown to the outer handler.
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e2) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 62) + e2.getMessage());
                        }
                    }
                    throw th;
                }
                // Null means getWritableDatabase itself failed, so there is no transaction to end.
                if (database == null) {
                    return;
                }
                try {
                    // Commits if setTransactionSuccessful was called, otherwise rolls back, then
                    // closes the database.
                    database.endTransaction();
                    database.close();
                } catch (Exception e) {
                    // The failed flag only picks which message is logged when ending or closing
                    // the transaction throws.
                    if (failed) {
                        Logger.error(ByteStringDecoder.decode(new byte[]{}, 219), ByteStringDecoder.decode(new byte[]{}, 40) + e.getMessage());
                    } else {
                        Logger.error(StringDecoder.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 176) + e.getMessage());
                    }
                }
            } catch (Throwable th2) {
                // Swallows everything, including the rethrown error from above, so callers never
                // see a failure from this method.
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 29), ByteStringDecoder.decode(new byte[]{}, 68) + th2.getMessage());
            }
        }
    }

    /**
     * An event is due when it was never retried, or, below four retries, when the
     * configured interval for its retry count has passed since its timestamp.
     */
    public boolean isExpired(long now, long time, int retryCount) {
        // Zero or negative retry counts are always due, whatever the timestamp.
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < 4) {
            // Retry counts 1 to 3 look up the interval at index retryCount - 1; for retryCount 2
            // with an interval of 60000 ms, an event stamped 61000 ms ago is due and one stamped
            // 30000 ms ago is not. Math.abs lets a timestamp ahead of now count as elapsed time
            // too.
            return Math.abs(now - time) >= ConfigUtil.getInterval(retryCount - 1);
        }
        // From the fourth retry on an event is never due, so queryEvents stops returning it.
        return false;
    }
}
