package adsdk.core.base.common.services.api;

/** Service: told when AdSdk has been attached to the application. */
public interface AttachCallback {
    void onAttach();
}
