package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

/**
 * Client of the system's shared media cache service, which keeps downloaded ad media for all apps; a device
 * without that service answers every call with ERROR_NO_SERVICE and the app's own cache is used alone.
 */
public class MsaDiskLruCacheProxyService {
    public static final int ERROR_NO_SERVICE = -1;

    public MsaDiskLruCacheProxyService(Context context) {
    }

    /** Puts the cached file of this name into the shared cache; 0 on success. */
    public int a(String fileName) {
        return ERROR_NO_SERVICE;
    }

    /** Restores the cached file of this name from the shared cache; 0 on success. */
    public int b(String fileName) {
        return ERROR_NO_SERVICE;
    }
}
