/*
 * Runnable that passes a tag and its data to EventFileCache.saveEntry on whatever thread executes
 * it.
 */
package com.xiaomi.onetrack.retry;

public class SaveEntryTask implements Runnable {
    public final String tag;
    public final String data;

    public SaveEntryTask(String tag, String data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public void run() {
        EventFileCache.saveEntry(tag, data);
    }
}
