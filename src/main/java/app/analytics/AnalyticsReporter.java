package app.analytics;

import android.content.Context;

import com.device.DeviceInfo;

import java.util.HashMap;

/**
 * Common values for the analytics channels: each event's values go out with the process, package
 * and device ids added.
 */
public final class AnalyticsReporter {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** A copy of the event's values (none when null) with the common values added. */
    public static HashMap<String, Object> buildParams(HashMap<String, ?> map) {
        HashMap<String, Object> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        if (context != null) {
            params.put("package_name", context.getPackageName());
        }
        params.put("process_id", DeviceInfo.getProcessId());
        params.put("package_id", DeviceInfo.getCachedPackageId());
        params.put("device_id", DeviceInfo.getDeviceId());
        return params;
    }
}
