package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.questionH5Handler): the question web page. */
public interface QuestionH5Handler {
    void open(String params);
}
