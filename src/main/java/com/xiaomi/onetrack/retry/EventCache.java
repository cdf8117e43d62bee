/*
 * Keeps tracking events in a local SQLite table as encrypted blobs so they can be read back in
 * batches and removed once handled. A lazily created singleton owns an EventDbHelper. Constructing
 * it posts an expired-event cleanup to SimpleWorker, and init also registers a shared broadcast
 * receiver for two actions. Writes arrive through enqueue, which posts a save task, or through
 * saveEvent, which calls insertEvent directly. Readers call queryEvents to get an EventBatch of
 * decrypted JSON objects with their row ids, then pass those ids to deleteByIds. Inserts and
 * deletes lock on dbHelper, and both update ConfigUtil's enabled flag.
 */
package com.xiaomi.onetrack.retry;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.config2.AesHelper;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.config2.StringCodec;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Prefs;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {

    private static final String TABLE_NAME = iIII1Ii.iIII1Ii(new byte[]{}, 80);
    private static final int MAX_RECORD_COUNT = 300;
    /**
     * Cap on the summed length of one batch returned by queryEvents, counted in characters of
     * decrypted JSON text: 300 * 1024 = 307200.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Cap in bytes on one encrypted payload; insertEvent drops any event whose ciphertext exceeds
     * 200 * 1024 = 204800 bytes.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    /**
     * Singleton set under the class lock in init; getInstance creates it on demand.
     */
    private static EventCache instance;
    private static final String LOG_TAG = iIII1Ii.iIII1Ii(new byte[]{}, 86);
    /**
     * One receiver instance shared by every registerReceiver call.
     */
    private static BroadcastReceiver receiver = new Dispatcher();
    private static final boolean DEBUG = false;

    /**
     * Opens the event database at version 1 and runs one creation statement when the database file
     * is first made.
     */
    public static class EventDbHelper extends SQLiteOpenHelper {

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_EVENT = null;
        public static final String COLUMN_DATA = null;
        private static final int DATABASE_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;

        public EventDbHelper(Context context) {
            super(context, i1iIi1Ii_2.iIII1Ii(new byte[]{}, 48), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 39));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private EventDbHelper dbHelper;

    /**
     * Private, so the only instance comes from init; each construction also posts one
     * expired-event cleanup to the worker.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
        scheduleTask();
    }

    /**
     * Static accessor that hands the cache's helper to code holding an EventCache reference.
     */
    public static EventDbHelper getDbHelper(EventCache eventCache) {
        return eventCache.dbHelper;
    }

    /**
     * Registers the shared broadcast receiver for the cache's actions.
     *
     * @param context context to register with
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(iIII1Ii.iIII1Ii(new byte[]{}, 60));
        intentFilter.addAction(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 135));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Removes every cached row.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(iIII1Ii.iIII1Ii(new byte[]{}, 187), null, null);
            Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54), iIII1Ii.iIII1Ii(new byte[]{}, 148));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return number of cached rows
     */
    public long getCount() {
        // Counts through the readable database without taking the dbHelper lock.
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                i1iIi1Ii_2.iIII1Ii(new byte[]{}, 181));
    }

    /**
     * Static entry to the private insertEvent; it runs on the caller's thread under the dbHelper
     * lock.
     */
    public static void saveEvent(EventCache eventCache, EventData event) {
        eventCache.insertEvent(event);
    }

    public static EventCache getInstance() {
        // When no instance exists yet, falls back to init with the application context.
        if (instance == null) {
            EventCache.init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Creates the singleton if needed and registers the receiver.
     *
     * @param context context used for the receiver registration
     */
    public static void init(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance is set, and the
        // inner test stops two threads that both passed the outer test from each building an
        // instance.
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }

        // Registration sits outside the null check, so it runs on every init call.
        registerReceiver(context);
    }

    /**
     * Stores the event on the worker thread.
     *
     * @param event event to store
     */
    public synchronized void enqueue(final EventData event) {
        // The synchronized modifier only serialises posting; the store itself happens later on the
        // worker thread.
        SimpleWorker.post(new EventSaveTask(EventCache.this, event));
    }

    /**
     * Reads cached events in the query's sort order until the size limit is reached.
     * Returns null if nothing was read, on errors, or if the first row's priority is
     * above the given one.
     *
     * @param priority highest accepted priority value
     * @return the read batch, or null
     */
    public EventBatch queryEvents(int priority) {
        JSONArray jsonArray = new JSONArray();
        ArrayList<Long> ids = new ArrayList<>();
        boolean isLast = false;
        int dataSize = 0;
        int count = 0;
        Cursor cursor = null;
        boolean isPriorityCheck = true;
        int firstPriority = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No selection is given, so every row is a candidate, returned in the order named by
            // the sort fragment.
            cursor = db.query(iIII1Ii.iIII1Ii(new byte[]{}, 216), null, null, null, null, null,
                    i1iIi1Ii_2.iIII1Ii(new byte[]{}, 32));

            int indexId = cursor.getColumnIndex(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 188));
            int indexPackage = cursor.getColumnIndex(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 229));
            cursor.getColumnIndex(iIII1Ii.iIII1Ii(new byte[]{}, 205));
            cursor.getColumnIndex(iIII1Ii.iIII1Ii(new byte[]{}, 120));
            int indexPriority = cursor.getColumnIndex(iIII1Ii.iIII1Ii(new byte[]{}, 23));
            int indexData = cursor.getColumnIndex(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 191));
            int indexTimeStamp = cursor.getColumnIndex(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 206));
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(indexId);
                final long timeStamp = cursor.getLong(indexTimeStamp);
                String eventPackage = cursor.getString(indexPackage);
                String eventData = null;
                byte[] blob = cursor.getBlob(indexData);

                if (blob != null) {
                    eventData = decrypt(blob);
                }
                // only the first row's priority decides whether anything is returned
                if (isPriorityCheck) {
                    firstPriority = cursor.getInt(indexPriority);
                    if (firstPriority > priority) {
                        Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 118),
                                i1iIi1Ii_2.iIII1Ii(new byte[]{}, 201) + priority
                                        + i1iIi1Ii_2.iIII1Ii(new byte[]{}, 254) + firstPriority);
                        // Returning here still closes the cursor through the finally block.
                        return null;
                    }
                    isPriorityCheck = false;
                }
                // A row whose text is not valid JSON throws here and aborts the whole batch
                // through the outer catch, which returns null.
                JSONObject jsonObject = new JSONObject(eventData);
                try {
                    jsonArray.put(jsonObject);
                    ids.add(id);
                    count++;
                } catch (Exception e) {
                    Logger.error(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 16), iIII1Ii.iIII1Ii(new byte[]{}, 244), e);
                }
                // The row that crosses the limit stays in the batch: with rows of 100000
                // characters the total goes 100000, 200000, 300000, then 400000 ≥ 307200, so four
                // rows are returned.
                dataSize = dataSize + eventData.length();
                if (dataSize >= MAX_TOTAL_SIZE) {
                    Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 226),
                            i1iIi1Ii_2.iIII1Ii(new byte[]{}, 43) + dataSize);
                    break;
                }
            }
            // With no rows read, for example on an empty table, the method returns null instead of
            // an empty batch.
            if (ids.size() > 0) {
                // true when all rows were read or the next row's priority is above the given one
                if (cursor.isAfterLast()) {
                    isLast = true;
                    Logger.info(iIII1Ii.iIII1Ii(new byte[]{}, 85), iIII1Ii.iIII1Ii(new byte[]{}, 67));
                } else {
                    // The cursor is not moved after the loop, so after the size break this reads
                    // the priority of the last row added to the batch.
                    int nextPriority = cursor.getInt(indexPriority);
                    if (nextPriority <= priority) {
                        isLast = false;
                    } else {
                        isLast = true;
                    }
                }
                return new EventBatch(jsonArray, count, ids, isLast);
            } else {
                return null;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(iIII1Ii.iIII1Ii(new byte[]{}, 249), iIII1Ii.iIII1Ii(new byte[]{}, 54), e);
            // An oversized blob wipes every cached row; control then falls through to the final
            // return null.
            deleteAll();
        } catch (Exception e) {
            // Any other failure, such as a decryption or JSON error, yields null and leaves the
            // rows in place.
            Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 217), "", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Posts the cleanup task for expired events.
     */
    public void scheduleTask() {
        // Called from the constructor, so the cleanup is queued before the singleton is assigned.
        SimpleWorker.post(new ExpiredEventCleanTask(EventCache.this));
    }

    /**
     * Encrypts and stores the event; oversized or incomplete events are skipped.
     *
     * @param event event to store
     */
    private void insertEvent(final EventData event) {
        // Shares the dbHelper lock with deleteByIds, so an insert and a batch delete never
        // interleave.
        synchronized (dbHelper) {
            if (event.isValid()) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 25), event.getPackageName());
                values.put(iIII1Ii.iIII1Ii(new byte[]{}, 215), event.getType());
                values.put(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 152), event.getEventName());
                values.put(iIII1Ii.iIII1Ii(new byte[]{}, 13), event.getPriority());
                // Stores the insert time in milliseconds, not any time carried by the event.
                values.put(iIII1Ii.iIII1Ii(new byte[]{}, 27), System.currentTimeMillis());
                String data = event.getParams().toString();
                // Only the parameters JSON is encrypted; package, type, name and priority are
                // stored as plain values.
                byte[] encrypted = encrypt(data);
                // The check runs before the insert, so an oversized event leaves no row and
                // ConfigUtil is not touched.
                if (encrypted.length > MAX_BLOB_SIZE) {
                    Logger.error(iIII1Ii.iIII1Ii(new byte[]{}, 178), iIII1Ii.iIII1Ii(new byte[]{}, 6));
                    return;
                }
                values.put(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 166), encrypted);

                long rowId = db.insert(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 111), null, values);
                Logger.info(iIII1Ii.iIII1Ii(new byte[]{}, 194), iIII1Ii.iIII1Ii(new byte[]{}, 158) + rowId);
                // SQLiteDatabase.insert returns -1 on failure, so the follow-up updates run only
                // for a stored row.
                if (rowId != -1) {
                    if (Logger.debugEnabled) {
                        Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 83),
                                iIII1Ii.iIII1Ii(new byte[]{}, 72) + getCount());
                    }
                    final long time = System.currentTimeMillis();
                    // Only events whose name matches this fixed fragment record the insert time in
                    // Prefs.
                    if (iIII1Ii.iIII1Ii(new byte[]{}, 164).equals(event.getEventName())) {
                        Prefs.setTime(time);
                    }
                    // Any stored row clears the enabled flag; deleteByIds sets it back only when
                    // the table becomes empty.
                    ConfigUtil.setEnabled(false);
                }
            } else {
                // Events failing isValid are logged with their name and dropped without a write.
                Logger.warn(iIII1Ii.iIII1Ii(new byte[]{}, 51),
                        iIII1Ii.iIII1Ii(new byte[]{}, 243) + event.getEventName());
            }
        }
    }

    /**
     * Deletes the rows with the given ids.
     *
     * @param ids row ids
     * @return Deleted row nums
     */
    public int deleteByIds(ArrayList<Long> ids) {
        int count = 0;
        synchronized (dbHelper) {
            // Null or empty input returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return count;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Capacity guess from the first id's digit count plus one separator character,
                // times the id count, plus 16 spare; for ids 42, 43 and 44 it is (2 + 1) * 3 + 16
                // = 25.
                int  size = (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16;

                StringBuilder sb = new StringBuilder(size);
                // The clause is a prefix fragment, then the ids joined by a separator fragment,
                // then a closing fragment; the ids are longs, so no binding arguments are passed.
                sb.append(iIII1Ii.iIII1Ii(new byte[]{}, 143));
                sb.append(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 185));
                sb.append(ids.get(0));
                for (int i = 1, length = ids.size(); i < length; i++) {
                    sb.append(iIII1Ii.iIII1Ii(new byte[]{}, 198));
                    sb.append(ids.get(i));
                }
                sb.append(iIII1Ii.iIII1Ii(new byte[]{}, 144));
                count = db.delete(iIII1Ii.iIII1Ii(new byte[]{}, 138), sb.toString(), null);
                Logger.info(iIII1Ii.iIII1Ii(new byte[]{}, 235), iIII1Ii.iIII1Ii(new byte[]{}, 82) + count);
                // Recounts after the delete through the singleton rather than this instance, and
                // the flag becomes true only at zero rows.
                final long totalCount = EventCache.getInstance().getCount();
                ConfigUtil.setEnabled(totalCount == 0);
                Logger.info(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 201),
                        i1iIi1Ii_2.iIII1Ii(new byte[]{}, 178) + totalCount);
            } catch (Exception e) {
                Logger.error(i1iIi1Ii_2.iIII1Ii(new byte[]{}, 188), i1iIi1Ii_2.iIII1Ii(new byte[]{}, 243) + e);
                // On failure count becomes 0, even if the delete itself had already removed rows
                // before a later step threw.
                count = 0;
            }
        }
        return count;
    }

    public static byte[] encrypt(String data) {
        // The AES key is the hex text of StringCodec's key bytes, encoded with the platform
        // default charset; decrypt derives it the same way, so stored blobs round-trip.
        String key = DigestUtils.bytesToHex(StringCodec.getKey(), true);
        return AesHelper.encrypt(data.getBytes(), key.getBytes());
    }

    public static String decrypt(byte[] data) {
        String key = DigestUtils.bytesToHex(StringCodec.getKey(), true);
        byte[] decrypted = AesHelper.decrypt(data, key.getBytes());
        // Decodes with the platform default charset, matching data.getBytes() in encrypt.
        return new String(decrypted);
    }
}
