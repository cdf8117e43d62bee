/** Stand-in for the outside ad SDK's reader of the ROM's advertising-id service, which this machine lacks: no id (README: Stand-ins). */
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public final class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    /** The advertising id the ROM's service gives, "" without the service. */
    public String c() {
        return "";
    }
}
