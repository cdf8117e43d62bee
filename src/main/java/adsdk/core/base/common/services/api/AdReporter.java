package adsdk.core.base.common.services.api;

/** Service: the ad-show limit (whether limits apply, and whether a placement has reached its limit). */
public interface AdReporter {
    void refresh();

    boolean isEnabled();

    boolean isLimited(String placementId);
}
