/*
 * Declares the calls an implementation of the questionnaire module must answer, including an int
 * state query and a SurveyCallback setter.
 */
package app.sdk.core.common.services.impl;

import app.sdk.core.common.service.callback.SurveyCallback;

/** Service (ServiceRegistry.adModuleInitializerService): the questionnaire module. */
public interface AdModuleInitializer {
    void init();

    void refresh();

    int getState();

    void showWinConfig();

    void loadVersion();

    void setSurveyCallback(SurveyCallback callback);
}
