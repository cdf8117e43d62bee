/*
 * Caches the advertising id in a volatile field of one shared instance, reading it lazily.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.c_2;

/** The device's advertising id from the system id provider (com.xiaomi.ad.common.device.c_2), read once. */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    private volatile String oaid;

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        // Tries again on each call while the cached value is empty, so an empty read is not
        // remembered.
        if (TextUtils.isEmpty(oaid) && context != null && c_2.a()) {
            oaid = new c_2().a(context);
        }
        // Never returns null: a null read comes back as an empty string.
        return oaid == null ? "" : oaid;
    }
}
