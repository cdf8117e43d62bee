package com.xiaomi.ad.common.device;

import android.content.Context;

/** A device id provider: returns the id, or null when the device offers none. */
public abstract class a {
    public abstract String a(Context context);
}
