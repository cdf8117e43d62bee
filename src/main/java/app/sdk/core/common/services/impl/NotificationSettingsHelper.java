package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.notificationSettingsService): the system notification settings page. */
public interface NotificationSettingsHelper {
    boolean openSettings();
}
