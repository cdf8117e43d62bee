package adsdk.core.base.common.services.api;

/** Service: told before an ad network's preload. */
public interface PreloadHook {
    void onPreload();
}
