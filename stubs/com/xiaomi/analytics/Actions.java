/** Stand-in for the outside analytics SDK's event factory (README: Stand-ins). */
package com.xiaomi.analytics;

public class Actions {
    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String appKey, String event) {
        return new AdAction(appKey, event);
    }

    public static Action newCustomAction() {
        return new Action();
    }
}
