package com.ififzu;

import adsdk.core.ads.manager.AdSdk;

/** The ad switch: 1 when ads are on (AdSdk enabled), 0 when off. */
public final class sdpsme {

    public static int YGFruQJENsoFfGg() {
        return AdSdk.getInstance().isEnabled() ? 1 : 0;
    }
}
