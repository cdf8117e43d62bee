package engine.sdk.app.platform.services.report;

/** Service: reports the game's own events (whether an event is forced, and the report itself). */
public interface AdReporter {
    boolean isEnabled(String eventName);

    boolean report(boolean force, String eventName, String payload);
}
