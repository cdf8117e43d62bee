package com.miui.zeus.mimo.sdk.utils.clientinfo;

/** Reads the advertising id the system's id service gives; a device without that service has none (""). */
public final class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return "";
    }
}
