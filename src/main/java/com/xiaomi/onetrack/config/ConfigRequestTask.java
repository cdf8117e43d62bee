/*
 * Runnable that hands one config name to ConfigManager.requestIfNeed on whatever thread runs it.
 */
package com.xiaomi.onetrack.config;

public class ConfigRequestTask implements Runnable {
    public final String configName;

    public ConfigRequestTask(String configName) {
        this.configName = configName;
    }

    @Override
    public void run() {
        ConfigManager.requestIfNeed(configName);
    }
}
