package app.sdk.runtime;

import app.sdk.core.services.registry.keys.ComponentKey;

/** The runtime component com.components.ComponentMapRegistry registers. */
public class AppRuntime implements ComponentKey {
}
