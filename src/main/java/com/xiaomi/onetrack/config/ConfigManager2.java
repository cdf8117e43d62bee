/*
 * Keeps named configuration records in an in-memory map backed by a SQLite store, and loads a
 * record on its first read or after it has been marked dirty. Reads go through getEntry or
 * findItem, which call loadEntry. loadEntry posts a loader to SimpleWorker and waits up to five
 * seconds before caching the result and clearing the key's dirty flag. writeEntries upserts rows
 * in one transaction and flags each written key dirty, so the next read reloads it. The typed
 * getters search a JSON array in a record's extras for the item matching a name, and fall back to
 * the caller's default.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.retry.SimpleWorker;
import com.xiaomi.onetrack.util.Logger;

import protection.runtime.strings.codec.decode.StringDecoder;
import protection.runtime.strings.codec.decode.ByteStringDecoder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {

    /**
     * Serves as the upper bound and fallback of parsePercent, and as the fallback result of
     * getLimit.
     */
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that happen once even across threads.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

    // 配置的缓存数据
    private ConcurrentHashMap<String, CacheRecord> cache;

    /**
     * Per-key reload flag. It is set true after writeEntries stores the key and false after
     * loadEntry caches a fresh record; a key absent from this map counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirtyKeys;

    /**
     * Built once from the application context; writeEntries asks it for a writable database on
     * each call.
     */
    private DatabaseHelper dbHelper;

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs once through the holder, so the context is read at that moment and kept for the
     * manager's lifetime.
     */
    private ConfigManager2() {
        cache = new ConcurrentHashMap<>();
        dirtyKeys = new ConcurrentHashMap<>();
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Static bridges that take the manager explicitly, giving code that holds a reference access
     * to the private helper and to the private writeEntries.
     */
    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    public static void writeEntries(ConfigManager2 manager, ArrayList records) {
        manager.writeEntries(records);
    }

    /**
     * Returns an empty string when getEntry finds no record; a record whose content is null yields
     * null.
     */
    public String getValue(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null)
            return cacheRecord.content;
        return "";
    }

    /**
     * Both extras getters rely on getEntry to load the record, and return the empty string or zero
     * when the record or its extras are missing.
     */
    public String getJsonString(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.extras != null)
            return cacheRecord.extras.optString(StringDecoder.decode(new byte[]{}, 164));
        return "";
    }

    public int getConfigInt(String key) {
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.extras != null)
            return cacheRecord.extras.optInt(ByteStringDecoder.decode(new byte[]{}, 51));
        return 0;
    }

    /**
     * Returns null for an empty key without touching the cache. Otherwise it reloads when the key
     * is absent or flagged dirty; a failed or timed-out load is only logged, and whatever is
     * cached, possibly null, is returned.
     */
    public CacheRecord getEntry(String key) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 28) + key);
        if (TextUtils.isEmpty(key)) return null;
        Logger.debug(StringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 207) + dirtyKeys + ByteStringDecoder.decode(new byte[]{}, 164)
                + String.valueOf(cache.get(key)));
        try {
            // 第一次取配置为空或者配置变脏后，重新加载
            if ((cache.get(key) == null) || (dirtyKeys.containsKey(key) && dirtyKeys.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 60) + e.getMessage());
        }
        return cache.get(key);
    }

    /**
     * Returns the first object in the record's extras array whose decoded string field equals
     * itemName. It returns null for empty arguments, no record, no array or no match, and also
     * when an element is not a JSON object, because getJSONObject then throws and the catch
     * swallows it.
     */
    private JSONObject findItem(String cfgName, String itemName) {
        if (TextUtils.isEmpty(cfgName) || TextUtils.isEmpty(itemName)) {
            return null;
        }
        try {
            // Same reload rule as getEntry, so item lookups also see fresh data after a write.
            if (cache.get(cfgName) == null || (dirtyKeys.containsKey(cfgName)
                    && dirtyKeys.get(cfgName))) {
                loadEntry(cfgName);
            }
            CacheRecord entry = cache.get(cfgName);
            if (entry != null && entry.extras != null) {
                JSONArray items = entry.extras.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 16));
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String appId = item.optString(ByteStringDecoder.decode(new byte[]{}, 0));
                        if (TextUtils.equals(itemName, appId)) {
                            if (Logger.debugEnabled) {
                                Logger.debug(StringDecoder.decode(new byte[]{}, 24),
                                        ByteStringDecoder.decode(new byte[]{}, 159)
                                                + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 72) + e.toString());
        }
        return null;
    }

    /**
     * The typed getters share one pattern. A missing item returns the default, and a present item
     * that lacks the key or holds an unconvertible value throws inside the try and also yields the
     * default. For example, getInt on an item holding the string "7" returns 7, while "abc"
     * returns defaultValue.
     */
    public boolean getBoolean(String cfgName, String itemName, String key, boolean defaultValue) {
        try {
            JSONObject item = findItem(cfgName, itemName);
            if (item != null) {
                return item.getBoolean(key);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 182));
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 6) + e.toString());
        }
        return defaultValue;
    }

    public int getInt(String cfgName, String itemName, String key, int defaultValue) {
        try {
            JSONObject item = findItem(cfgName, itemName);
            if (item != null) {
                return item.getInt(key);
            }
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 202));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 234) + e.toString());
        }
        return defaultValue;
    }

    public long getLong(String cfgName, String itemName, String key, long defaultValue) {
        try {
            JSONObject item = findItem(cfgName, itemName);
            if (item != null) {
                return item.getLong(key);
            }
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 122));
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 58) + e.toString());
        }
        return defaultValue;
    }

    public double getDouble(String cfgName, String itemName, String key, double defaultValue) {
        try {
            JSONObject item = findItem(cfgName, itemName);
            if (item != null) {
                return item.getDouble(key);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 30));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 182) + e.toString());
        }
        return defaultValue;
    }

    public String getString(String cfgName, String itemName, String key, String defaultValue) {
        try {
            JSONObject item = findItem(cfgName, itemName);
            if (item != null) {
                return item.getString(key);
            }
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 179), ByteStringDecoder.decode(new byte[]{}, 214));
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 221) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Runs the loader on the worker and blocks the caller for at most five seconds. A null result
     * or a timeout leaves both the cache and the dirty flag unchanged, so the next read tries
     * again.
     */
    public void loadEntry(String cfgName) {
        RecordLoader loader = new RecordLoader(this, cfgName);
        FutureTask<CacheRecord> future = new FutureTask<CacheRecord>(loader);
        SimpleWorker.post(future);
        try {
            CacheRecord record = future.get(5, TimeUnit.SECONDS);
            if (record != null) {
                cache.put(cfgName, record);
                // Clearing the flag here is what stops getEntry from reloading on every call.
                dirtyKeys.put(cfgName, false);
                if (Logger.debugEnabled) {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 24),
                            StringDecoder.decode(new byte[]{}, 73) + cfgName + StringDecoder.decode(new byte[]{}, 20) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 228),
                    StringDecoder.decode(new byte[]{}, 199) + e.toString());
        }
    }

    /**
     * Reads a boolean directly from the record's extras rather than from an item. The has check
     * makes an absent key return false, and optBoolean also accepts the strings "true" and
     * "false".
     */
    public boolean getFlag(String cfgName, String itemName) {
        try {
            CacheRecord record = getEntry(cfgName);
            if (record != null && record.extras != null && record.extras.has(itemName)) {
                return record.extras.optBoolean(itemName);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 57), ByteStringDecoder.decode(new byte[]{}, 64) + e.toString());
        }
        return false;
    }

    /**
     * Keeps the configured value only within 0..100. For example, 40 gives 40; 150 or -5 give 100;
     * a missing field gives 100 through the optInt default; null extras throws inside the try and
     * also gives 100.
     */
    public static int parsePercent(JSONObject extras) {
        int percent = DEFAULT_PERCENT;
        try {
            int configured = extras.optInt(ByteStringDecoder.decode(new byte[]{}, 100), DEFAULT_PERCENT);
            if (configured < 0 || configured > DEFAULT_PERCENT) {
                return percent;
            }
            percent = configured;
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 32), ByteStringDecoder.decode(new byte[]{}, 221) + e.getMessage());
        }
        return percent;
    }

    /**
     * An empty config name returns 100. Unlike getEntry, this loads only when the key is absent,
     * but getInt then goes through findItem, which reloads dirty keys. If the item or its field is
     * missing, getInt returns the -1 sentinel and the record's signature is returned instead. Any
     * other value, even one outside 0..100, is returned as it is.
     */
    public long getLimit(String cfgName, String itemName) {
        if (TextUtils.isEmpty(cfgName)) {
            return DEFAULT_PERCENT;
        }
        try {
            if (cache.get(cfgName) == null) {
                loadEntry(cfgName);
            }
            if (cache.get(cfgName) != null) {
                int limitPercent = getInt(cfgName, itemName, ByteStringDecoder.decode(new byte[]{}, 25), -1);
                if (limitPercent == -1) {
                    CacheRecord record = cache.get(cfgName);
                    if (record != null) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 9),
                                StringDecoder.decode(new byte[]{}, 64) + record.signature);
                        return record.signature;
                    }
                }
                Logger.debug(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 126) + limitPercent);
                return limitPercent;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 192) + e.toString());
        }
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 166));
        // Reached when no record could be loaded or an exception escaped.
        return DEFAULT_PERCENT;
    }

    /**
     * Upserts every record in one transaction. For each record it counts rows matching the
     * record's key, inserts when there are none, and otherwise updates the matching rows.
     */
    private void writeEntries(ArrayList<CacheRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String selection = ByteStringDecoder.decode(new byte[]{}, 82);
            for (CacheRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 175), record.key);
                values.put(StringDecoder.decode(new byte[]{}, 118), record.timestamp);
                // Extras and content are put only when non-null, so an update leaves those stored
                // columns as they were instead of nulling them.
                if (record.extras != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 55), record.extras.toString());
                }
                if (record.content != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 8), record.content);
                }
                long count = DatabaseUtils.queryNumEntries(db,
                        ByteStringDecoder.decode(new byte[]{}, 132), selection, new String[]{record.key});
                if (count <= 0) {
                    long rowId = db.insert(ByteStringDecoder.decode(new byte[]{}, 18), null, values);
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 155) + rowId);
                } else {
                    int updatedRows = db.update(StringDecoder.decode(new byte[]{}, 128),
                            values, selection, new String[]{record.key});
                    Logger.debug(ByteStringDecoder.decode(new byte[]{56, 53, 122, 121, 108, 80, 50, 97, 51, 114, 122, 120,
                                    107, 80, 54, 102, 43, 74, 51, 118, 10}, 176),
                            ByteStringDecoder.decode(new byte[]{}, 250) + updatedRows);
                }
                // 写入后标记为脏，下次读取时重新加载
                dirtyKeys.put(record.key, true);
            }
            // Marking success is what makes endTransaction commit below. If any record throws,
            // this is skipped and the catch's endTransaction rolls the whole batch back, while
            // keys flagged before the failure stay dirty and simply reload on their next read.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Exceptions end the transaction here and return quietly; other throwables end it and
            // are rethrown. On every path endTransaction runs exactly once.
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 46), e);
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 9),
                            ByteStringDecoder.decode(new byte[]{}, 33) + ex);
                }
            }
            return;
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 16),
                            StringDecoder.decode(new byte[]{}, 14) + ex);
                }
            }
            throw t;
        }
        // Success path: ends the transaction, which commits because it was marked successful
        // above.
        try {
            db.endTransaction();
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 156),
                    ByteStringDecoder.decode(new byte[]{}, 229) + e);
        }
    }

    /**
     * Returns without waiting, so a read made right after this call may still see the old cached
     * record until the posted task has run.
     */
    public void saveAsync(ArrayList<CacheRecord> configs) {
        SimpleWorker.post(new BulkSaveTask(this, configs));
    }

    /**
     * Posts the task built for key and blocks with no timeout until it finishes; failures are only
     * printed. The cache entry is removed afterwards in every case, so the next getEntry reloads
     * the key from storage.
     */
    public void reloadSync(String key) {
        RowDeleteTask deleteTask = new RowDeleteTask(this, key);
        FutureTask<Boolean> future = new FutureTask<>(deleteTask, null);
        SimpleWorker.post(future);
        try {
            future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.remove(key);
    }
}
