package com.xiaomi.onetrack.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server addresses the remote config hands out (RemoteConfigManager.parseConfig): where the
 * configs are fetched and where events are posted. Kept in Prefs; empty until a config sets them.
 */
public class ConfigStore {
    private static final String KEY_CONFIG_URL = "config_url";
    private static final String KEY_ENDPOINT = "endpoint";
    private static final ConfigStore INSTANCE = new ConfigStore();

    private JSONObject config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private synchronized JSONObject config() {
        if (config == null) {
            try {
                config = new JSONObject(Prefs.getStoreConfig());
            } catch (JSONException e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    public synchronized void update(JSONObject storeConfig) {
        config = storeConfig;
        Prefs.setStoreConfig(storeConfig.toString());
    }

    public String getConfigUrl() {
        return config().optString(KEY_CONFIG_URL);
    }

    public String getEndpoint() {
        return config().optString(KEY_ENDPOINT);
    }
}
