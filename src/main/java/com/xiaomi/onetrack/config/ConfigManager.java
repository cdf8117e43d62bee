/*
 * Fetches remote configuration entries over HTTP, decides for each entry whether it replaces the
 * locally cached copy, and writes the results through ConfigManager2 as CacheRecord objects. A
 * fetch starts from requestIfNeed or requestConfig. fetchConfig builds a form of device and app
 * parameters plus a token listing each requested name with its local priority, posts it, and
 * passes the reply to parseResponse. parseResponse throttles the names and hands the entries to
 * applyConfigs. Static state is shared across threads: an AtomicBoolean lets only one request run
 * at a time, and a concurrent map holds the next allowed fetch time for each name. ConfigHandler,
 * bound to the main looper, turns message 0 into a background task for the named config.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import obfuscation.strings.runtime.codec.impl.AltStringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Upper bound and fallback for a parsed priority, and the signature given to placeholder
     * records written by saveConfigList.
     */
    private static final int DEFAULT_PRIORITY = 100;
    /**
     * Equals 172,800,000 ms; it is computed in int arithmetic, and the result fits below
     * Integer.MAX_VALUE.
     */
    private static final long TWO_DAYS_MS = 1000 * 60 * 60 * 24 * 2;
    /**
     * Minimum gap between fetches of one name; markFetched stores now plus this value.
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
    /**
     * Threshold for local priority in processConfig: a local value of zero or less always lets the
     * remote entry through. It is also the remote priority used when the entry is null.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Strategy codes read from each response entry: 0 and 1 both go to saveConfigWithPolicy, 2
     * goes to saveConfig, and any other value is only logged.
     */
    private static final int STRATEGY_FULL = 0;
    private static final int STRATEGY_DELTA = 1;
    private static final int STRATEGY_DELETE = 2;
    /**
     * Set by compareAndSet in fetchConfig and cleared in its finally block; a call that finds it
     * already set returns without requesting, so the names in that call are dropped, not queued.
     */
    private static AtomicBoolean sRequestRunning = new AtomicBoolean(false);
    /**
     * Maps a config name to the earliest time it may be fetched again, in epoch milliseconds,
     * rather than to the time of the last fetch.
     */
    private static ConcurrentHashMap<String, Long> sIntervalMap = new ConcurrentHashMap<>();
    /**
     * Created with the main looper at class load, so handleMessage runs on the main thread.
     */
    private static ConfigHandler sHandler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Exposed only through getFlags; nothing in this class reads or writes it.
     */
    private static ConcurrentHashMap<String, Boolean> sRequestMap = new ConcurrentHashMap<>();
    private static final String INTERNAL_KEY = AltStringDecoder.decode(new byte[]{}, 46);
    public static final String CONFIG_KEY = AltStringDecoder.decode(new byte[]{}, 36);
    public static final String CONFIG_FIELD = StringDecoder.decode(new byte[]{}, 9);
    public static final String CONFIG_ATTRIBUTE = StringDecoder.decode(new byte[]{}, 175);
    public static final String CONFIG_PROPERTY = StringDecoder.decode(new byte[]{}, 85);
    public static final String CONFIG_OPTION = StringDecoder.decode(new byte[]{}, 57);
    public static final String CONFIG_ENTRY = StringDecoder.decode(new byte[]{}, 223);
    public static final String CONFIG_ELEMENT = AltStringDecoder.decode(new byte[]{}, 56);
    private static final String LOCAL_KEY = StringDecoder.decode(new byte[]{}, 30);
    private static final String LOCAL_FIELD = AltStringDecoder.decode(new byte[]{}, 100);
    private static final String LOCAL_ATTRIBUTE = AltStringDecoder.decode(new byte[]{}, 225);
    public static final String CONFIG_PARAMETER = AltStringDecoder.decode(new byte[]{}, 49);
    private static final String LOCAL_PROPERTY = StringDecoder.decode(new byte[]{}, 35);
    private static final String LOCAL_OPTION = StringDecoder.decode(new byte[]{}, 213);
    private static final String LOCAL_ENTRY = AltStringDecoder.decode(new byte[]{}, 205);
    private static final String LOCAL_ELEMENT = StringDecoder.decode(new byte[]{}, 144);

    /**
     * Returns the live map itself, so changes made by one caller are seen by every other holder.
     */
    public static ConcurrentHashMap getFlags() {
        return sRequestMap;
    }

    public static ConfigHandler getHandler() {
        return sHandler;
    }

    /**
     * Answers only the thirty-minute throttle kept in sIntervalMap; it does not look at the cache
     * or the network.
     */
    public static boolean needsRefresh(String configName) {
        return isFetchDue(configName);
    }

    /**
     * Offline always gives false, and a name with no cached record gives true; otherwise the
     * record's timestamp is treated as an expiry time and checked against now.
     */
    private static boolean isConfigStale(String configName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 246),
                    StringDecoder.decode(new byte[]{}, 37));
            return false;
        }

        CacheRecord record = ConfigManager2.getInstance().getEntry(configName);
        if (record == null) {
            return true;
        } else {
            // Records written by this class expire less than two days ahead, so a timestamp that
            // has already passed and one more than TWO_DAYS_MS in the future both count as stale.
            long timestamp = record.timestamp;
            return timestamp < System.currentTimeMillis()
                    || timestamp - System.currentTimeMillis() > TWO_DAYS_MS;
        }
    }

    /**
     * Example: markFetched at time T stores T+30 min. At T+10 min the difference is +20 min, so
     * the fetch is not due; at T+31 min it is negative, so it is due. A stored value more than 30
     * min ahead is also due.
     */
    private static boolean isFetchDue(String configName) {
        Long lastFetchTime = sIntervalMap.get(configName);
        return lastFetchTime == null
                || lastFetchTime - System.currentTimeMillis() < 0L
                || lastFetchTime - System.currentTimeMillis() > THIRTY_MINUTES_MS;
    }

    /**
     * Skips both the staleness and the throttle checks; only the disabled switch and the
     * single-request guard in fetchConfig apply.
     */
    public static void requestConfig(List names) {
        fetchConfig(names);
    }

    /**
     * Runs fetchConfig on the calling thread with a one-name list when isConfigStale allows it;
     * otherwise it only logs.
     */
    public static void requestIfNeed(String configName) {
        if (isConfigStale(configName)) {
            ArrayList<String> names = new ArrayList<>();
            names.add(configName);
            fetchConfig(names);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 191),
                    AltStringDecoder.decode(new byte[]{}, 127));
        }
    }

    /**
     * Builds a JSON array with one object per name, holding the name and the priority currently
     * stored locally. If a put throws, the loop stops and the array built so far is returned.
     */
    private static String buildConfigToken(List<String> configs) {
        JSONArray tokens = new JSONArray();
        try {
            for (int index = 0; index < configs.size(); index++) {
                JSONObject token = new JSONObject();
                String configName = configs.get(index);
                token.put(StringDecoder.decode(new byte[]{}, 43), configName);
                int priority = ConfigManager2.getInstance().getConfigInt(configName);
                token.put(AltStringDecoder.decode(new byte[]{}, 12), priority);
                tokens.put(token);
            }
        } catch (Exception serialized) {
            serialized.printStackTrace();
        }

        return tokens.toString();
    }

    /**
     * Runs ConfigRequestTask for the name on TaskExecutor instead of on the calling thread.
     */
    public static void reportRequest(String name) {
        TaskExecutor.execute(new ConfigRequestTask(name));
    }

    public static void parseResponse(String response, List<String> requestedNames) {
        // A null or empty response is ignored and leaves the throttle untouched.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject body = new JSONObject(response);
            int status = body.optInt(StringDecoder.decode(new byte[]{}, 105));
            // Only status 0 is acted on; any other value leaves the names unthrottled, so they may
            // be fetched again at once.
            if (status == 0) {
                // Throttling happens before the entries are applied, so the names stay throttled
                // for thirty minutes even if applying fails below.
                markFetched(requestedNames);
                JSONObject data = body.optJSONObject(AltStringDecoder.decode(new byte[]{}, 227));
                // If the data object is missing, this throws and the catch below logs it; no
                // records are saved.
                JSONArray entries = data.optJSONArray(AltStringDecoder.decode(new byte[]{}, 13));
                applyConfigs(entries, requestedNames);
            }
        } catch (Exception cause) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 67),
                    AltStringDecoder.decode(new byte[]{}, 208) + cause.toString());
        }
    }

    private static void markFetched(List<String> names) {
        // A null or empty list does nothing.
        if (names == null || names.size() == 0) {
            return;
        }

        for (int index = 0; index < names.size(); index++) {
            String configName = names.get(index);
            long nextFetchTime = System.currentTimeMillis() + THIRTY_MINUTES_MS;
            sIntervalMap.put(configName, nextFetchTime);
        }
    }

    private static void fetchConfig(List<String> names) {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 99),
                StringDecoder.decode(new byte[]{}, 162) + names.toString());
        // A disabled switch reported by SystemInfo stops the request before the guard is taken.
        if (SystemInfo.isDisabled(StringDecoder.decode(new byte[]{}, 57))) {
            return;
        }

        // Only one request may run at a time
        if (sRequestRunning.compareAndSet(false, true)) {
            // Collects device, app and request parameters into one form; the token built from
            // names tells the server which configs are wanted and at what local priority.
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                String oaid = OaidManager.getInstance().getOaid(context);
                params.put(AltStringDecoder.decode(new byte[]{}, 30), oaid);
                String snInfo = SystemInfo.getSnInfo();
                params.put(AltStringDecoder.decode(new byte[]{}, 228), snInfo);
                String carrier = SystemInfo.getCarrier();
                params.put(StringDecoder.decode(new byte[]{}, 174), carrier);
                String region = SystemInfo.isInternational() ? StringDecoder.decode(new byte[]{}, 239)
                        : StringDecoder.decode(new byte[]{}, 175);
                params.put(StringDecoder.decode(new byte[]{}, 207), region);
                params.put(StringDecoder.decode(new byte[]{}, 67),
                        AltStringDecoder.decode(new byte[]{}, 77));
                params.put(StringDecoder.decode(new byte[]{}, 140),
                        AppContext.getAppId());
                params.put(StringDecoder.decode(new byte[]{}, 170),
                        SystemInfo.getOsVersion());

                String versionCode = DeviceUtil.getVersionCode();
                params.put(StringDecoder.decode(new byte[]{}, 124), versionCode);
                params.put(AltStringDecoder.decode(new byte[]{}, 209),
                        SystemInfo.getPlatform());
                params.put(AltStringDecoder.decode(new byte[]{}, 186),
                        buildConfigToken(names));

                String clientSecret = AppContext.getClientSecret();
                params.put(StringDecoder.decode(new byte[]{}, 239), clientSecret);
                params.put(AltStringDecoder.decode(new byte[]{}, 7),
                        StringDecoder.decode(new byte[]{}, 211));
                params.put(AltStringDecoder.decode(new byte[]{}, 139),
                        AltStringDecoder.decode(new byte[]{}, 104));
                String endpoint = ConfigStore.getInstance().getConfigUrl();
                Logger.debug(StringDecoder.decode(new byte[]{}, 167),
                        StringDecoder.decode(new byte[]{}, 20) + endpoint);
                // The response string goes straight to parseResponse with the same names list,
                // which retainChanged may later modify.
                String response = HttpClient.postForm(endpoint, params, true);
                Logger.debug(StringDecoder.decode(new byte[]{}, 64),
                        StringDecoder.decode(new byte[]{}, 229) + response);
                parseResponse(response, names);
            } catch (Exception cause) {
                // Any failure while building the form, posting or parsing is logged and ends this
                // request.
                Logger.error(AltStringDecoder.decode(new byte[]{}, 104),
                        StringDecoder.decode(new byte[]{}, 21) + cause.getMessage());
            } finally {
                // Cleared in finally so that a failed request does not block later ones.
                sRequestRunning.set(false);
            }
        }
    }

    /**
     * Each entry with a nonempty name is processed, then requested names the server did not return
     * get placeholder records. An empty or null array saves placeholders for all requested names.
     */
    private static void applyConfigs(JSONArray newArray, List<String> requestedNames) throws JSONException {
        Logger.debug(StringDecoder.decode(new byte[]{}, 178),
                AltStringDecoder.decode(new byte[]{}, 74));
        // Expire between one and two days from now
        long TWENTY_FOUR_HOURS_MS = 1000 * 60 * 60 * 24;
        Random randomOffset = new Random();
        // Example: with now = N, nextInt gives 0 to 86,399,999 ms, so expiry falls in [N + 24 h, N
        // + 48 h). One value is shared by every record written from this response.
        long expiryTime = System.currentTimeMillis()
                + TWENTY_FOUR_HOURS_MS
                + randomOffset.nextInt((int)TWENTY_FOUR_HOURS_MS);

        if (newArray != null && newArray.length() > 0) {
            List<String> responseNames = new ArrayList<>();
            for (int index = 0; index < newArray.length(); index++) {
                JSONObject entry = newArray.optJSONObject(index);
                // A non-object element gives an empty name and is skipped.
                String key = (entry == null) ? ""
                        : entry.optString(AltStringDecoder.decode(new byte[]{}, 117));
                Logger.debug(StringDecoder.decode(new byte[]{}, 76),
                        StringDecoder.decode(new byte[]{}, 24) + key);
                if (!TextUtils.isEmpty(key)) {
                    responseNames.add(key);
                    processConfig(key, entry, expiryTime);
                }
            }

            // responseNames holds only the names actually processed, so retainChanged compares
            // counts of just those.
            retainChanged(requestedNames, expiryTime, responseNames);
        } else {
            saveConfigList(requestedNames, expiryTime);
        }
    }

    /**
     * Compares the entry's priority with the locally stored value; when the entry does not win,
     * saveEmptyConfig writes only its name and the new expiry.
     */
    private static void processConfig(String configName, JSONObject entry, long expiryTime)
            throws JSONException {
        int remotePriority = (entry == null) ? DEFAULT_VALUE
                : entry.optInt(StringDecoder.decode(new byte[]{}, 131));
        int localPriority = ConfigManager2.getInstance().getConfigInt(configName);
        Logger.debug(StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 212) + localPriority
                        + AltStringDecoder.decode(new byte[]{}, 164)
                        + remotePriority);

        // Example: local 0 with remote 5 is applied. Local 7 with remote 7 is not, because the
        // remote value must be strictly greater, so it goes to saveEmptyConfig.
        if (localPriority <= DEFAULT_VALUE || remotePriority > localPriority) {
            // A null entry gives -1, which matches no strategy and is only logged.
            int strategy = (entry != null)
                    ? entry.optInt(StringDecoder.decode(new byte[]{}, 129))
                    : -1;
            Logger.debug(StringDecoder.decode(new byte[]{}, 111),
                    AltStringDecoder.decode(new byte[]{}, 177) + strategy);
            if (strategy != STRATEGY_FULL && strategy != STRATEGY_DELTA) {
                if (strategy == STRATEGY_DELETE) {
                    saveConfig(entry, expiryTime);
                } else {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 134),
                            AltStringDecoder.decode(new byte[]{}, 122));
                }
            } else {
                saveConfigWithPolicy(entry, expiryTime, remotePriority);
            }
        } else {
            saveEmptyConfig(entry, expiryTime);
        }
    }

    /**
     * Saves one record only when the entry has the checked field. Its extras come from
     * mergeConfigData, which merges the entry's array into the cached one.
     */
    private static void saveConfig(JSONObject entry, long expiryTime) {
        ArrayList<CacheRecord> records = new ArrayList<>();
        if (entry != null && entry.has(StringDecoder.decode(new byte[]{}, 144))) {
            CacheRecord record = new CacheRecord();
            String categoryData = entry.optString(AltStringDecoder.decode(new byte[]{}, 83));
            record.content = categoryData;
            String categoryKey = entry.optString(AltStringDecoder.decode(new byte[]{}, 180));
            record.key = categoryKey;
            int priority = parsePriority(entry);
            record.signature = priority;
            record.timestamp = expiryTime;
            // mergeConfigData returns null on any exception; in that case the record is saved with
            // null extras.
            JSONObject extra = mergeConfigData(categoryKey, entry);
            record.extras = extra;
            records.add(record);
        } else {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 127),
                    StringDecoder.decode(new byte[]{}, 107));
        }

        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 176),
                    AltStringDecoder.decode(new byte[]{}, 209));
        }
    }

    /**
     * Writes a record holding just the name and the new expiry; content and signature are left
     * unset.
     */
    private static void saveEmptyConfig(JSONObject entry, long expiryTime) {
        ArrayList<CacheRecord> records = new ArrayList<>();
        if (entry != null) {
            CacheRecord record = new CacheRecord();
            String fieldKey = StringDecoder.decode(new byte[]{}, 207);
            String categoryKey = entry.optString(fieldKey);
            record.key = categoryKey;
            record.timestamp = expiryTime;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 109),
                    AltStringDecoder.decode(new byte[]{}, 5));
        }
    }

    /**
     * Uses the entry itself as the record's extras, with content, key, clamped priority and expiry
     * copied out of it.
     */
    private static void saveConfigWithPolicy(JSONObject entry, long expiryTime, int remotePriority)
            throws JSONException {
        ArrayList<CacheRecord> records = new ArrayList<>();
        if (entry != null) {
            CacheRecord record = new CacheRecord();
            String categoryData = entry.optString(StringDecoder.decode(new byte[]{}, 62));
            record.content = categoryData;
            String categoryKey = entry.optString(AltStringDecoder.decode(new byte[]{}, 176));
            record.key = categoryKey;
            int priority = parsePriority(entry);
            record.signature = priority;
            record.timestamp = expiryTime;
            String requiredField = StringDecoder.decode(new byte[]{}, 76);
            // Carry over the cached array when the entry does not bring its own
            if (!entry.has(requiredField)) {
                CacheRecord cached = ConfigManager2.getInstance().getEntry(categoryKey);
                if (cached != null) {
                    JSONObject cachedExtras = cached.extras;
                    if (cachedExtras != null && cachedExtras.optJSONArray(StringDecoder.decode(new byte[]{},
                            32)) != null) {
                        // The array is taken from the record cached under the same key and put
                        // into the entry itself, so the caller's entry object is changed.
                        JSONArray cachedArray = cached.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 120));
                        entry.put(AltStringDecoder.decode(new byte[]{}, 146), cachedArray);
                    }
                }
            }

            record.extras = entry;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(records);
        } else {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 34),
                    AltStringDecoder.decode(new byte[]{}, 137));
        }
    }

    /**
     * Reads the priority field, with DEFAULT_PRIORITY as the default, and clamps the result to [0,
     * 100]: 40 stays 40, while -3, 250 or a missing field all become 100.
     */
    private static int parsePriority(JSONObject entry) {
        try {
            String priorityField = StringDecoder.decode(new byte[]{}, 15);
            int configured = entry.optInt(priorityField, DEFAULT_PRIORITY);
            return configured >= 0 && configured <= DEFAULT_PRIORITY
                    ? configured
                    : DEFAULT_PRIORITY;
        } catch (Exception cause) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 73),
                    StringDecoder.decode(new byte[]{}, 7)
                            + cause.getMessage());
            return DEFAULT_PRIORITY;
        }
    }

    /**
     * Merges the cached record's array with the entry's array through mergeArrays, writes the
     * result back into the entry and returns the entry. A cached record with null extras makes the
     * lookup throw, and any exception yields null.
     */
    private static JSONObject mergeConfigData(String categoryKey, JSONObject entry) {
        try {
            CacheRecord cached = ConfigManager2.getInstance().getEntry(categoryKey);
            JSONArray currentItems = null;
            if (cached != null) {
                JSONObject cachedExtras = cached.extras;
                String arrayField = StringDecoder.decode(new byte[]{}, 223);
                currentItems = cachedExtras.optJSONArray(arrayField);
            }

            JSONArray newItems = entry.optJSONArray(StringDecoder.decode(new byte[]{}, 8));
            JSONArray mergedItems = mergeArrays(currentItems, newItems);
            entry.put(AltStringDecoder.decode(new byte[]{}, 126), mergedItems);
            return entry;
        } catch (Exception cause) {
            Logger.error(StringDecoder.decode(new byte[]{}, 139),
                    AltStringDecoder.decode(new byte[]{},
                            169) + cause.toString());
            return null;
        }
    }

    private static JSONArray mergeArrays(JSONArray base, JSONArray additions) {
        // Works on base in place; base is the array inside the cached record's extras, so that
        // cached object is changed as well as returned.
        JSONArray merged = base;
        int index = 0;

        while (true) {
            try {
                // The loop ends when additions is null or exhausted and returns merged, which is
                // null when both inputs are null.
                if (additions != null && index < additions.length()) {
                    JSONObject entry = additions.optJSONObject(index);
                    String identifier = entry.optString(AltStringDecoder.decode(new byte[]{}, 220));

                    // Drop the existing entry with the same identifier
                    if (merged != null) {
                        // Only the first entry with a matching identifier is removed, because the
                        // loop breaks after one remove.
                        for (int subIndex = 0; subIndex < merged.length(); ++subIndex) {
                            JSONObject existing = merged.optJSONObject(subIndex);
                            String existingId = existing.optString(AltStringDecoder.decode(new byte[]{}, 99));
                            if (TextUtils.equals(identifier, existingId)) {
                                merged.remove(subIndex);
                                break;
                            }
                        }
                    }

                    // Parsed as !has(A) || (has(B) && the value differs from a fixed string). An
                    // addition is appended if it lacks the first field, or if it has the second
                    // field and its value differs; otherwise it only removes the old entry with
                    // the same id.
                    if (!entry.has(AltStringDecoder.decode(new byte[]{}, 253))
                            || entry.has(AltStringDecoder.decode(new byte[]{}, 125))
                            && !TextUtils.equals(entry.optString(StringDecoder.decode(new byte[]{}, 77)),
                                    AltStringDecoder.decode(new byte[]{}, 25))) {
                        if (merged == null) {
                            merged = new JSONArray();
                        }

                        merged.put(entry);
                    }

                    ++index;
                    continue;
                }
            } catch (Exception failure) {
                // An exception, for example from an addition that is not a JSON object, ends the
                // merge and returns whatever has been merged so far.
                Logger.error(AltStringDecoder.decode(new byte[]{}, 212),
                        AltStringDecoder.decode(new byte[]{}, 148) + failure.toString());
            }

            return merged;
        }
    }

    /**
     * Example: requested [a, b, c] and returned [a] differ in size, so b and c get placeholder
     * records. Equal sizes save nothing, even if the names differ. removeAll changes the caller's
     * list in place.
     */
    private static void retainChanged(List<String> requestedNames, long expiryTime, List<String> responseNames) {
        try {
            if (requestedNames.size() != responseNames.size()) {
                requestedNames.removeAll(responseNames);
                saveConfigList(requestedNames, expiryTime);
            }
        } catch (Exception cause) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 164),
                    AltStringDecoder.decode(new byte[]{}, 41) + cause.toString());
        }
    }

    /**
     * Placeholder records carry only the name, DEFAULT_PRIORITY and the expiry, so isConfigStale
     * finds a current record for these names until that expiry passes.
     */
    private static void saveConfigList(List<String> names, long expiryTime) {
        try {
            ArrayList<CacheRecord> records = new ArrayList<>();
            for (int index = 0; index < names.size(); ++index) {
                CacheRecord record = new CacheRecord();
                record.key = names.get(index);
                record.signature = DEFAULT_PRIORITY;
                record.timestamp = expiryTime;
                records.add(record);
            }

            ConfigManager2.getInstance().saveAsync(records);
        } catch (Exception cause) {
            Logger.error(StringDecoder.decode(new byte[]{}, 225),
                    AltStringDecoder.decode(new byte[]{}, 252)
                            + cause.toString());
        }
    }

    /**
     * Runs DelayedUploadTask with the payload on TaskExecutor.
     */
    public static void submitReport(JSONObject payload) {
        TaskExecutor.execute(new DelayedUploadTask(payload));
    }

    public static class ConfigHandler extends Handler {
        /**
         * Private, so outside code cannot create another handler; sHandler is the instance created
         * here.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 65),
                    AltStringDecoder.decode(new byte[]{}, 231) + message.what);
            // Only what == 0 is handled; any other code is logged and dropped.
            if (message.what == 0) {
                if (message.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException here, which the catch below
                        // logs.
                        String configName = (String)message.obj;
                        Logger.debug(AltStringDecoder.decode(new byte[]{}, 127),
                                AltStringDecoder.decode(new byte[]{}, 39) + configName);
                        // The config work runs on TaskExecutor, off the main thread that delivers
                        // the message.
                        TaskExecutor.execute(new HandlerMessageTask(this, configName));
                    } catch (Exception unexpected) {
                        Logger.error(AltStringDecoder.decode(new byte[]{}, 149),
                                StringDecoder.decode(new byte[]{}, 9) + unexpected.getMessage());
                    }
                } else {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 1),
                            StringDecoder.decode(new byte[]{}, 241));
                }
            }

        }
    }
}
