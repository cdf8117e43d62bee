package ad.manager;

import adsdk.core.ads.config.ConfigLoader;

import java.util.HashMap;

/** An ad network's start settings, from a descriptor (the network and its app id), handed to the network's plugin. */
public class AdSource {
    public HashMap<String, String> values = new HashMap<>();

    /** Takes a descriptor; false when it holds nothing. */
    public boolean loadValues(String descriptor) {
        values = ConfigLoader.parse(descriptor);
        return !values.isEmpty();
    }

    public String getPlatform() {
        String value = values.get(AdInfo.KEY_PLATFORM);
        return value == null ? "" : value;
    }

    public String getAppId() {
        String value = values.get("appId");
        return value == null ? "" : value;
    }
}
