package app.net.core;

/**
 * Set once tracking is stopped; upload and query tasks then no longer run.
 */
public final class TrackingState {
    public static volatile boolean stopped = false;
}
