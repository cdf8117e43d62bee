/*
 * Builds the JSON head of an event upload: the OS name and release, the device model and brand,
 * the package name when EventTracker holds a context, and an empty events array for the caller to
 * fill. The single instance is created lazily under the class lock.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The head of an event upload: the device and app it comes from, and an empty events array.
 */
public class DeviceInfo {
    public static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public JSONObject buildJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("os", "android");
        root.put("os_version", Build.VERSION.RELEASE);
        root.put("model", Build.MODEL);
        root.put("brand", Build.BRAND);
        // Without a context, for example before EventTracker has one, the package field is left
        // out rather than set to null.
        Context context = EventTracker.getInstance().context;
        if (context != null) {
            root.put("package", context.getPackageName());
        }
        root.put("events", new JSONArray());
        return root;
    }
}
