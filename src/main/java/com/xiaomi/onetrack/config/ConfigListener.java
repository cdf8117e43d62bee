package com.xiaomi.onetrack.config;

/** RemoteConfigManager.init's task: refreshes the remote config when it is due. */
public class ConfigListener implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.updateConfigIfStale();
    }
}
