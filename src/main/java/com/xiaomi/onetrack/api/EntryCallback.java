package com.xiaomi.onetrack.api;

/** Receives each entry of the event file cache (EventFileCache.uploadEntries). */
public interface EntryCallback {
    void onEntry(String tag, String data);
}
