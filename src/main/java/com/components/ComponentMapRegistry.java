/*
 * Builds one shared map at class load, from a key class to a sparse array of component objects,
 * and returns that same map on every getComponentMap call.
 */
package com.components;

import android.util.SparseArray;

import app.services.ComponentMapSource;
import app.sdk.core.services.registry.keys.ComponentKey;
import app.sdk.runtime.AppRuntime;

import java.util.HashMap;

public final class ComponentMapRegistry implements ComponentMapSource {

    public static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        serviceMap = new HashMap<>();
        SparseArray<Object> componentArray = new SparseArray<>();
        // Index 0 under ComponentKey holds the only AppRuntime made here.
        componentArray.put(0, new AppRuntime());
        serviceMap.put(ComponentKey.class, componentArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }
}
