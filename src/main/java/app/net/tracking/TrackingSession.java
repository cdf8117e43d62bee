package app.net.tracking;

/**
 * One tracking session; batches are made for it.
 */
public class TrackingSession {
}
