/*
 * a() is true only when i.a gives non-empty results for both decoded keys. The instance method
 * returns whatever d_2.a(context) yields, which may be null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.i;

import app.text.codec.impl.runtime.StringDecoder;

public class c_2 extends a {
    public static boolean a() {
        // The && short-circuits, so the second lookup is skipped when the first is empty.
        return !TextUtils.isEmpty(i.a(StringDecoder.decode(new byte[]{}, 228)))
                && !TextUtils.isEmpty(i.a(StringDecoder.decode(new byte[]{}, 25)));
    }

    @Override
    public String a(Context context) {
        return d_2.a(context);
    }
}
