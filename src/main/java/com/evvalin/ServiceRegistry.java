/*
 * Exposes a component map built once at class load, with ComponentKey mapped to one
 * DefaultComponent at index 0.
 */
package com.evvalin;

import android.util.SparseArray;

import app.services.ComponentMapSource;
import app.sdk.core.services.registry.keys.ComponentKey;
import plugin.component.impl.defaults.DefaultComponent;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentMapSource {

    /**
     * This field is public and mutable, and getComponentMap returns this same instance, so every
     * caller sees any edit to it.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> components = new SparseArray<>();

        components.put(0, new DefaultComponent());
        services.put(ComponentKey.class, components);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return services;
    }
}
