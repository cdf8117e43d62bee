package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/** Fetches a config whose newer version an upload response announced, then lets it be scheduled again. */
public class HandlerMessageTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String configName;

    public HandlerMessageTask(ConfigManager.ConfigHandler handler, String configName) {
        this.handler = handler;
        this.configName = configName;
    }

    @Override
    public void run() {
        ArrayList<String> names = new ArrayList<>();
        names.add(configName);
        ConfigManager.requestConfig(names);
        ConfigManager.getFlags().remove(configName);
    }
}
