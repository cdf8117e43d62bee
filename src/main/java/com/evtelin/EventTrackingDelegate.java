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
    public void pay(double v, String s, int v1, double v2, int v3) {
    }

    @Override
    public void pay(double v, double v1, int v2) {
    }

    @Override
    public void event(Context context, String s) {
        event(context, s, "");
    }

    @Override
    public void event(Context context, String s, String s2) {
        try {
            HashMap<String, String> extra = new HashMap<>();
            if (!TextUtils.isEmpty(s2)) {
                extra.put(s, s2);
            }
            event(context, s, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String s, HashMap<String, String> extra) {
        EventTracker.getInstance().trackEvent(s, extra);
        UsageManager.obtain().event(s, extra);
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
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
