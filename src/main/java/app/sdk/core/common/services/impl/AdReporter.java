package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.adReporter): the ad-show limit and the game's event reports, one service under both roles. */
public interface AdReporter extends adsdk.core.base.common.services.api.AdReporter,
        engine.sdk.app.platform.services.report.AdReporter {
}
