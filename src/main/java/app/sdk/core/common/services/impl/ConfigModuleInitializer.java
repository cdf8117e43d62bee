package app.sdk.core.common.services.impl;

import app.sdk.core.common.service.callback.SurveyCallback;

/** Service (ServiceRegistry.configModuleInitializerService): the goods config module. */
public interface ConfigModuleInitializer {
    void init();

    void setProductCallback(SurveyCallback callback);
}
