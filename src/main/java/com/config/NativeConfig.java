package com.config;

import app.net.sign.RemoteConfig;

/** The config text the SDK fetched from its server, for the game. */
public final class NativeConfig {

    public static String getConfigString() {
        return RemoteConfig.loadShared().getContent();
    }
}
