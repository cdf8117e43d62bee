package app.net.sign;

import app.db.LogCache;

/** Hands the game's log lines to the SDK's event cache, which uploads them with its events. */
public class LogUploader {
    public static final LogUploader instance = new LogUploader();

    public static LogUploader getDefault() {
        return instance;
    }

    public void enqueue(String log) {
        LogCache.getInstance().insertRecord("log", log);
    }
}
