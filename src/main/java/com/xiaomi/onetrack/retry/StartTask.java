package com.xiaomi.onetrack.retry;

import com.xiaomi.onetrack.config2.ConfigManager;

/** Runs once per RetryHandler: loads (or fetches) the upload keys, without which no batch is sent. */
public class StartTask implements Runnable {
    public final RetryHandler handler;

    public StartTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            ConfigManager.getInstance().getIds();
        }
    }
}
