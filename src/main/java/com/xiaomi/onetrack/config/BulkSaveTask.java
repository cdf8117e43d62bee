/*
 * Runnable that passes one batch of events to ConfigManager2.writeEntries for the given store,
 * logging the batch first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import stringprotect.runtime.text.decoder.impl.StringDecoder;

import java.util.ArrayList;

public class BulkSaveTask implements Runnable {
    public final ArrayList events;
    public final ConfigManager2 store;

    public BulkSaveTask(ConfigManager2 store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled) {
            Logger.debug(StringDecoder.decode(new byte[0], 42), StringDecoder.decode(new byte[0], 162) + this.events);
        }
        // The write runs on whichever thread executes this Runnable, and the task keeps no state
        // beyond its two final references.
        ConfigManager2.writeEntries(this.store, this.events);
    }
}
