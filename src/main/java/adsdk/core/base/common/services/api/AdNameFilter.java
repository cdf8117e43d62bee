package adsdk.core.base.common.services.api;

/** Service: whether an ad asked for by name is let through (its own rule, then a check with the ad's descriptor). */
public interface AdNameFilter {
    boolean isMatch(String adName);

    boolean check(boolean matched, String adName, String descriptor);
}
