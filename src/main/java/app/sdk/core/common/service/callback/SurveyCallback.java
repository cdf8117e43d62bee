package app.sdk.core.common.service.callback;

/** The bridge's callback to the questionnaire and goods modules (the bridge's anonymous one implements nothing more). */
public interface SurveyCallback {
}
