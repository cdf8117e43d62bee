/** Stand-in for the outside analytics SDK's ad event (README: Stand-ins): its event name and monitor urls. */
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    public final String appKey;
    public final String event;
    public final List<String> adMonitors = new ArrayList<>();

    AdAction(String appKey, String event) {
        this.appKey = appKey;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        adMonitors.addAll(urls);
        return this;
    }
}
