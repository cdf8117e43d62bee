/*
 * Caches the app key and device id read from com.device.DeviceInfo; each getter reloads both
 * values whenever its own value is null or empty.
 */
package app.sdk.core.report;

import android.text.TextUtils;

import com.device.DeviceInfo;

/**
 * The app key and device id that go with every event upload.
 */
public class DeviceInfoProvider {
    public static DeviceInfoProvider instance;
    public String appKey = "";
    public String deviceId = "";

    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized DeviceInfoProvider getInstance() {
        if (instance == null) {
            instance = new DeviceInfoProvider();
        }
        return instance;
    }

    public void loadDeviceInfo() {
        appKey = DeviceInfo.getAppKey();
        deviceId = DeviceInfo.getDeviceId();
    }

    public String getAppKey() {
        // An empty result is retried on every later call, since nothing marks a load as done.
        if (TextUtils.isEmpty(appKey)) {
            loadDeviceInfo();
        }
        return appKey;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            loadDeviceInfo();
        }
        return deviceId;
    }
}
