package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.scheduledTask): the scheduled work cancelled with the game screen. */
public interface ScheduledTask {
    void cancel();
}
