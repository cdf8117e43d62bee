package app.net.manager;

/**
 * Keeps the outcome of the dp query: whether it succeeded and the dp url and path it gave.
 */
public final class TrackingManager {
    public static final TrackingManager instance = new TrackingManager();

    public volatile boolean dpReady;
    public volatile String dpUrl = "";
    public volatile String dpPath = "";

    public static TrackingManager getInstance() {
        return instance;
    }

    public void onDpResult(boolean success, String dpUrl, String dpPath) {
        this.dpReady = success;
        this.dpUrl = dpUrl;
        this.dpPath = dpPath;
    }
}
