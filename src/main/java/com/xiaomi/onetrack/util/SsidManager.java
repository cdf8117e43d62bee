package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The id of this run of the app, sent with each event so that events of one session group together. */
public class SsidManager {
    private static final SsidManager INSTANCE = new SsidManager();
    private final String ssid = UUID.randomUUID().toString();

    public static SsidManager getInstance() {
        return INSTANCE;
    }

    public String getSsid() {
        return ssid;
    }
}
