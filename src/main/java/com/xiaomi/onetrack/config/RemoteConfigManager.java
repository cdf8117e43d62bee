/*
 * Fetches remote configuration over HTTP, stores it in Prefs and exposes level-to-delay rules read
 * from it. updateConfigIfStale fetches only when the network is connected and either no config is
 * stored or the next refresh time has passed or lies more than 48 hours ahead. forceRefresh
 * fetches with no checks. fetchConfig posts device and app fields to ConfigStore's URL.
 * parseConfig then saves the data object and its version, and sets the next refresh between 24 and
 * 48 hours ahead. getDelayRules caches rules from the stored config in a static map and falls back
 * to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import stringprotect.runtime.text.decoder.impl.AltStringDecoder;
import stringprotect.runtime.text.decoder.impl.StringDecoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    private static final String KEY_ENDPOINT = StringDecoder.decode(new byte[0], 210);
    public static final String KEY_CONFIG_JSON = AltStringDecoder.decode(new byte[0], 45);
    private static final String KEY_SIGN = AltStringDecoder.decode(new byte[0], 93);
    private static final String KEY_VERSION = AltStringDecoder.decode(new byte[0], 234);
    private static final String KEY_RULES = StringDecoder.decode(new byte[0], 53);
    /**
     * 172,800,000 ms is 48 hours.
     */
    private static final long CONFIG_TTL_MS = 172800000;
    /**
     * Shared concurrent cache filled lazily by getDelayRules and never cleared in this class, so
     * once it holds entries, rules saved by later fetches are not read.
     */
    private static ConcurrentHashMap<Integer, Integer> delayRules = new ConcurrentHashMap<>();

    public static void init() {
        // ConfigListener runs on TaskExecutor rather than on the caller's thread.
        TaskExecutor.execute(new ConfigListener());
    }

    public static void updateConfigIfStale() {
        if (isRefreshDue()) {
            fetchConfig();
        } else {
            Logger.debug(StringDecoder.decode(new byte[0], 22), AltStringDecoder.decode(new byte[0], 61));
        }
    }

    public static Map<Integer, Integer> getDelayRules() {
        try {
            if (!delayRules.isEmpty()) {
                // Returns the live cache map itself, so callers see the same instance each time.
                return delayRules;
            }
            String savedConfig = Prefs.getConfig();
            if (!TextUtils.isEmpty(savedConfig)) {
                JSONArray rules = new JSONObject(savedConfig).optJSONArray(AltStringDecoder.decode(new byte[0], 213));
                // If the stored JSON has no rules array, rules is null and length() throws. The
                // catch logs it and the defaults are returned.
                for (int i = 0; i < rules.length(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    int level = rule.optInt(AltStringDecoder.decode(new byte[0], 78));
                    int delay = rule.optInt(StringDecoder.decode(new byte[0], 91));
                    // Entries whose level or delay is missing, zero or negative are dropped. For
                    // example, level 2 with delay 0 is skipped.
                    if (level > 0 && delay > 0) {
                        delayRules.put(Integer.valueOf(level), Integer.valueOf(delay));
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[0], 103), StringDecoder.decode(new byte[0], 22) + e.toString());
        }
        // Defaults are used only when no valid rule was cached. Rules read before an exception
        // stay in the cache and are returned.
        if (delayRules.isEmpty()) {
            return defaultDelayRules();
        }
        return delayRules;
    }

    public static void forceRefresh() {
        fetchConfig();
    }

    private static boolean isRefreshDue() {
        // With no connection nothing is fetched, even when no config is stored.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.warn(AltStringDecoder.decode(new byte[0], 58), StringDecoder.decode(new byte[0], 103));
            return false;
        } else if (TextUtils.isEmpty(Prefs.getConfig())) {
            return true;
        } else {
            long nextRefreshTime = Prefs.getNextRefreshTime();
            // parseConfig always writes a time 24 to 48 hours ahead, so a gap over 48 hours can
            // arise only when the clock moves back. Both that case and a past time trigger a
            // fetch.
            if (nextRefreshTime < System.currentTimeMillis() || nextRefreshTime - System.currentTimeMillis() > CONFIG_TTL_MS) {
                return true;
            }
            return false;
        }
    }

    private static void fetchConfig() {
        // Returns without sending a request when SystemInfo.isDisabled is true for this key.
        if (SystemInfo.isDisabled(StringDecoder.decode(new byte[0], 203))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(StringDecoder.decode(new byte[0], 99), OaidManager.getInstance().getOaid(context));
            params.put(AltStringDecoder.decode(new byte[0], 65), SystemInfo.getOsVersion());
            params.put(AltStringDecoder.decode(new byte[0], 210), SystemInfo.getAndroidVersion());
            params.put(StringDecoder.decode(new byte[0], 246), SystemInfo.isInternational() ? AltStringDecoder.decode(new byte[0], 178) : AltStringDecoder.decode(new byte[0], 164));
            params.put(AltStringDecoder.decode(new byte[0], 139), AltStringDecoder.decode(new byte[0], 1));
            params.put(AltStringDecoder.decode(new byte[0], 143), AppContext.getAppId());
            params.put(StringDecoder.decode(new byte[0], 72), SystemInfo.getRegion());
            params.put(AltStringDecoder.decode(new byte[0], 30), DeviceUtil.getModel());
            params.put(AltStringDecoder.decode(new byte[0], 174), SystemInfo.getLanguage());
            params.put(StringDecoder.decode(new byte[0], 17), AltStringDecoder.decode(new byte[0], 74));
            String url = ConfigStore.getInstance().getConfigUrl();
            // Only IOException is caught here. The response goes straight to parseConfig, which
            // ignores a null or empty body.
            String response = HttpClient.postForm(url, params, true);
            Logger.debug(StringDecoder.decode(new byte[0], 84), StringDecoder.decode(new byte[0], 171) + url + StringDecoder.decode(new byte[0], 228) + response);
            parseConfig(response);
        } catch (IOException e) {
            Logger.debug(AltStringDecoder.decode(new byte[0], 253), StringDecoder.decode(new byte[0], 139) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultDelayRules() {
        HashMap<Integer, Integer> rules = new HashMap<>();
        // Levels 1, 2 and 3 map to 1 second, 15 seconds and 15 minutes.
        rules.put(1, 1000);
        rules.put(2, 15000);
        rules.put(3, 900000);
        return rules;
    }

    private static void parseConfig(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject response = new JSONObject(body);
                // A status of 0, or a missing status, which optInt reads as 0, counts as success.
                // Any other value leaves Prefs untouched.
                if (response.optInt(StringDecoder.decode(new byte[0], 73)) == 0) {
                    String version = response.optString(StringDecoder.decode(new byte[0], 152));
                    JSONObject data = response.optJSONObject(AltStringDecoder.decode(new byte[0], 136));
                    // Without a data object, only the refresh time below is updated and the old
                    // stored config stays.
                    if (data != null) {
                        // The nested object goes to ConfigStore, which also supplies the URL for
                        // the next fetch.
                        JSONObject storeConfig = data.optJSONObject(AltStringDecoder.decode(new byte[0], 181));
                        if (storeConfig != null) {
                            ConfigStore.getInstance().update(storeConfig);
                        }
                        // This saved data object, including its rules array, is what getDelayRules
                        // parses later.
                        Prefs.setConfig(data.toString());
                        Prefs.setConfigVersion(version);
                    }
                    // Next refresh between one and two days from now
                    Prefs.setNextRefreshTime(System.currentTimeMillis() + 86400000L + ((long) new Random().nextInt(86400000)));
                }
            } catch (JSONException e) {
                // Malformed JSON leaves both the stored config and the refresh time unchanged, so
                // the next staleness check can fetch again.
                Logger.debug(StringDecoder.decode(new byte[0], 120), StringDecoder.decode(new byte[0], 121) + e.toString());
            }
        }
    }
}
