package app.sdk.core.common.services.impl;

/** Service of ServiceRegistry (a component map hands in its implementation); its calls come with its callers. */
public interface AdConfigLoader {
}
