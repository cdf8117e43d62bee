package app.assets.payload;

import android.os.SystemClock;

import java.util.Date;

/**
 * The event clock: after syncTime it runs on from the synced time with the monotonic clock, so a
 * changed device clock does not move the events' times.
 */
public class TimeSync {
    public static TimeSync instance;
    public boolean synced = false;
    public long syncedTime;
    public long syncedElapsed;

    public static synchronized TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    /** Takes the device's time now as the reference. */
    public synchronized void syncTime() {
        syncedTime = System.currentTimeMillis();
        syncedElapsed = SystemClock.elapsedRealtime();
        synced = true;
    }

    public synchronized Date getCurrentDate() {
        if (!synced) {
            return new Date();
        }
        return new Date(syncedTime + SystemClock.elapsedRealtime() - syncedElapsed);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
