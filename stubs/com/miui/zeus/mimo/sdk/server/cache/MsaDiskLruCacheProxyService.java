/** Stand-in for the outside ad SDK's client of the system's shared media cache service, which this machine lacks (README: Stand-ins). */
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    /** The result code of every call: the system cache service is not present. */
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
