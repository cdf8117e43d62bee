package app.device.info;

import app.assets.payload.SessionTimer;
import app.db.LogCache;

/**
 * The event store's session: its start is the launch time LogCache waits on for the device ids,
 * and a flush sends the kept events.
 */
public class Placeholder {
    public static Placeholder instance;

    public static synchronized Placeholder getInstance() {
        if (instance == null) {
            instance = new Placeholder();
        }
        return instance;
    }

    public void init() {
        SessionTimer.sharedInstance().init();
    }

    public void flush() {
        LogCache.getInstance().uploadRecords();
    }
}
