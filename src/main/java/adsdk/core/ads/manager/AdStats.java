/*
 * One shared instance keeps a running count for each ad type.
 */
package adsdk.core.ads.manager;

import java.util.HashMap;

/** Counts the loads asked for, per ad type. */
public final class AdStats {
    public static final AdStats instance = new AdStats();
    public final HashMap<String, Integer> loads = new HashMap<>();

    public static AdStats getInstance() {
        return instance;
    }

    /**
     * Synchronized: a type's first load stores 1, and a third stores 3.
     */
    public synchronized void recordLoad(String adType) {
        Integer count = loads.get(adType);
        loads.put(adType, count == null ? 1 : count + 1);
    }
}
