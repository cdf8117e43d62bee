/*
 * Finds a service by type across three component-map sources, asked in the order the constructor
 * adds them; the first source whose entry is non-empty supplies the result, and null comes back
 * when none has one.
 */
package app.services;

import android.util.SparseArray;

import com.components.ComponentMapRegistry;

import java.util.ArrayList;
import java.util.List;

/** The service locator behind ServiceRegistry: the first implementation a ComponentMapSource maps to a type. */
public final class AppRuntime {

    public static final AppRuntime INSTANCE = new AppRuntime();

    public final List<ComponentMapSource> sources = new ArrayList<>();

    public AppRuntime() {
        sources.add(new ComponentMapRegistry());
        sources.add(new com.evvalin.ServiceRegistry());
        sources.add(new com.seltalor.ServiceRegistry());
    }

    @SuppressWarnings("unchecked")
    public <T> T getServicesRegistry(Class<T> type) {
        for (ComponentMapSource source : sources) {
            SparseArray<Object> services = source.getComponentMap().get(type);
            if (services != null && services.size() > 0) {
                // SparseArray keeps its keys sorted, so this is the entry with the smallest key.
                return (T) services.valueAt(0);
            }
        }
        return null;
    }
}
