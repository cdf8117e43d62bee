package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.surveyH5Handler): the survey web page. */
public interface SurveyH5Handler {
    void open(String url);
}
