/*
 * Forwards custom events to two trackers and accepts the other delegate callbacks without doing
 * anything. Payment and activity lifecycle callbacks are empty, and init reports success without
 * any setup. The name-only and name-with-value overloads both end in the map-based overload. That
 * overload sends the same name and map first to EventTracker and then to UsageManager.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.device.info.EventTracker;
import app.analytics.core.AnalyticsDelegate;
import app.analytics.core.UsageManager;

import java.util.HashMap;

public class EventTrackingDelegate extends AnalyticsDelegate {
    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
    }

    @Override
    public void pay(double cash, double coin, int source) {
    }

    @Override
    public void event(Context context, String event) {
        // An empty value means this form forwards an empty map.
        event(context, event, "");
    }

    @Override
    public void event(Context context, String event, String value) {
        try {
            HashMap<String, String> extra = new HashMap<>();
            if (!TextUtils.isEmpty(value)) {
                // The value is keyed by the event name itself, so event "level" with value "3"
                // becomes {level=3}; a null or empty value leaves the map empty.
                extra.put(event, value);
            }
            event(context, event, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> extra) {
        EventTracker.getInstance().trackEvent(event, extra);
        UsageManager.obtain().event(event, extra);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
