package com.update;

import app.config.remote.SplashConfig;

/** The update notice the game's config holds, until the game hides its update window. */
public final class UpdateChecker {
    public static String pendingValue;

    public static String getPendingValue() {
        if (pendingValue == null) {
            pendingValue = SplashConfig.getInstance().getExtra("updateInfo");
        }
        return pendingValue;
    }
}
