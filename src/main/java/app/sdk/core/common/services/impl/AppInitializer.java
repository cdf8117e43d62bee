package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.appInitializerService): the list of apps to launch. */
public interface AppInitializer {
    void pullLaunchAppList(String params);
}
