package com.xiaomi.ad.common.util;

import com.xiaomi.onetrack.util.SystemPropertyUtil;

/** System property reader of the ad-common code. */
public class i {
    public static String a(String key) {
        return SystemPropertyUtil.get(key, "");
    }
}
