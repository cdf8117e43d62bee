/*
 * Builds a static table, once at class load, that maps service interface classes to SparseArrays
 * of implementation instances keyed by int. Each of the three classes gets a single instance at
 * key 0, and getComponentMap returns that same shared map object.
 */
package com.seltalor;

import android.util.SparseArray;

import app.services.ComponentMapSource;
import app.services.analytics.AnalyticsService;
import app.analytics.service.AnalyticsServiceImpl;
import app.device.config.AdHolder;
import app.services.sdk.AdSdk;
import app.analytics.base.common.service.lifecycle.StringCodeMapper;
import app.analytics.core.UsageServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentMapSource {

    /**
     * Public, static and mutable: changes made through this field or through getComponentMap's
     * result are seen by every caller.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        // AnalyticsService resolves to AnalyticsServiceImpl, AdSdk to AdHolder and
        // StringCodeMapper to UsageServiceImpl, each stored at key 0.
        SparseArray<Object> nameMap = new SparseArray<>();
        nameMap.put(0, new AnalyticsServiceImpl());
        services.put(AnalyticsService.class, nameMap);
        SparseArray<Object> adHolders = new SparseArray<>();
        adHolders.put(0, new AdHolder());
        services.put(AdSdk.class, adHolders);
        SparseArray<Object> usage = new SparseArray<>();
        usage.put(0, new UsageServiceImpl());
        services.put(StringCodeMapper.class, usage);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return services;
    }
}
