/** Stand-in for the outside ad SDK's allowed-network flags of an ad: one bit per network kind (README: Stand-ins). */
package com.miui.zeus.mimo.sdk.utils.network;

public final class AdNetType {
    public static final int WIFI = 1;
    public static final int MN2G = 1 << 1;
    public static final int MN3G = 1 << 2;
    public static final int MN4G = 1 << 3;

    public static boolean isWifiAllowed(int netType) {
        return (netType & WIFI) != 0;
    }

    public static boolean is2GAllowed(int netType) {
        return (netType & MN2G) != 0;
    }

    public static boolean is3GAllowed(int netType) {
        return (netType & MN3G) != 0;
    }

    public static boolean is4GAllowed(int netType) {
        return (netType & MN4G) != 0;
    }
}
