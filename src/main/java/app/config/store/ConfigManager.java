package app.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.StringConstants;
import app.db.LogCache;
import app.device.info.EventTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings and counters of the SDK's event store: upload address, batch size, launches, and the
 * common and custom parameters that go with every event (remoteConfig).
 */
public class ConfigManager {
    public static final String KEY_LAUNCH_COUNT = "launch_count";
    public static final String KEY_LAUNCH_TIME = "launch_time";
    public static final String KEY_COMMON_PARAMS = "common_params";
    public static final String KEY_USER_CONFIG = "user_config";
    /** Rows sent in one upload. */
    public static final int BATCH_ROWS = 30;

    public static ConfigManager instance;
    public HashMap<String, String> remoteConfig = new HashMap<>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getBatchRows() {
        return BATCH_ROWS;
    }

    public byte[] gzip(String data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The upload address the server handed back (empty until it has). */
    public String getChannelName() {
        return MmkvStore.getString(StringConstants.KEY_FORWARD_CHANNEL, "");
    }

    /** Where a failed batch is sent again: the same upload address. */
    public String getResendUrl() {
        return getChannelName();
    }

    public boolean isFirstRun() {
        return getLaunchCount() <= 1;
    }

    public void reportEvent(String eventType, HashMap<String, String> params) {
        EventTracker.getInstance().reportEvent(eventType, params == null ? null : new HashMap<String, Object>(params));
    }

    public void recordLaunchTime() {
        MmkvStore.putLong(KEY_LAUNCH_TIME, System.currentTimeMillis());
        incrementCounter(KEY_LAUNCH_COUNT, 1);
    }

    public int getLaunchCount() {
        return MmkvStore.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public int incrementCounter(String key, int delta) {
        int value = MmkvStore.getInt(key, 0) + delta;
        MmkvStore.putInt(key, value);
        return value;
    }

    public void saveInt(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    /** Values that go with the launch events. */
    public Map<String, Object> buildReportParams(String eventType, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LAUNCH_COUNT, getLaunchCount());
        params.put(KEY_LAUNCH_TIME, MmkvStore.getLong(KEY_LAUNCH_TIME, 0));
        params.put("status", status);
        return params;
    }

    /** The common parameters: added to remoteConfig (a new value replaces an old one) and kept. */
    public void replaceRemoteConfig(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            remoteConfig.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MmkvStore.putString(KEY_COMMON_PARAMS, new JSONObject(remoteConfig).toString());
    }

    /** Takes the common parameters kept by an earlier launch. */
    public void loadRemoteConfig() {
        putAll(readJson(MmkvStore.getString(KEY_COMMON_PARAMS, "")));
    }

    /** The custom parameters (a JSON object): added to remoteConfig and kept. */
    public void parseUserConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            putAll(new JSONObject(config));
            MmkvStore.putString(KEY_USER_CONFIG, config);
        } catch (JSONException e) {
            LogUtils.logDebug("ConfigManager", "custom params: " + e);
        }
    }

    public void loadUserConfig() {
        parseUserConfig(MmkvStore.getString(KEY_USER_CONFIG, ""));
    }

    /** Sends what an earlier launch left; the server's reply brings its settings (LogCache.applyConfig). */
    public void fetchRemoteConfig() {
        LogCache.getInstance().uploadRecords();
    }

    public JSONObject readJson(String json) {
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void putAll(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            remoteConfig.put(key, object.optString(key));
        }
    }
}
