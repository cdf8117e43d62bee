package app.sdk.core.services.registry.keys;

/** Key type of the component maps (com.components, com.evvalin). */
public interface ComponentKey {
}
