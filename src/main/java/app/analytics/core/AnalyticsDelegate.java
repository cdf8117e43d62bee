/*
 * Abstract contract for an analytics backend: a one-time init with the application context, hooks
 * for Activity creation, resume, pause, destroy and results, several event-reporting overloads,
 * and two overloads for reporting payments.
 */
package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Only trackEvent has a body, and it is empty, so subclasses may skip it; every other method must
 * be implemented.
 */
public abstract class AnalyticsDelegate {
    /**
     * 初始化
     */
    public abstract boolean init(Context applicationContext);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity application);

    //事件汇报
    public abstract void event(Context context, String event);

    //事件汇报
    public abstract void event(Context context, String category, String event);

    //事件汇报
    public void trackEvent(Context context, String event, HashMap<String, String> params) {
    }

    //事件汇报
    public abstract void event(Context context, String event, HashMap<String, String> params);

    //支付接口调用
    public abstract void pay(double revenue, String currency, int ammount, double price, int source);

    //支付接口调用
    public abstract void pay(double revenue, double price, int source);
}
