package com.device;

/**
 * The OAID read once from the system identity service and kept for later calls.
 */
public final class OaidHelper {

    public static String getStoredOaid() {
        return DeviceNative.getCachedOsId();
    }
}
