package plugin.component.impl.defaults;

import app.sdk.core.services.registry.keys.ComponentKey;

/** The default component com.evvalin.ServiceRegistry registers. */
public class DefaultComponent implements ComponentKey {
}
