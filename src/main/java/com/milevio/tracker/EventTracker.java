package com.milevio.tracker;

import android.content.Context;

import com.evtelin.EventTrackingDelegate;
import com.zenvelio.analytics.UmengAnalytics;

import app.analytics.core.AnalyticsDelegate;
import app.sdk.analytics.Placeholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's analytics calls, handed on to every registered channel. Calls that only the fuller
 * channels (Placeholder) know go to those alone; the common and custom parameters go to the SDK's
 * own event store (app.device.info.EventTracker), which adds them to each event it keeps.
 */
public class EventTracker {
    public static EventTracker instance;
    public final List<AnalyticsDelegate> channels = new ArrayList<>();

    /** The channels the SDK holds: the agent adapter (the fuller of the two; UmengAnalyticsAgent hands the same agent the same calls) and its own event store. */
    public EventTracker() {
        channels.add(new UmengAnalytics());
        channels.add(new EventTrackingDelegate());
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /** A copy, so a channel may be added while the calls go out. */
    public synchronized List<AnalyticsDelegate> channels() {
        return new ArrayList<>(channels);
    }

    public List<Placeholder> fullChannels() {
        List<Placeholder> list = new ArrayList<>();
        for (AnalyticsDelegate channel : channels()) {
            if (channel instanceof Placeholder) {
                list.add((Placeholder) channel);
            }
        }
        return list;
    }

    public void event(Context context, String event) {
        for (AnalyticsDelegate channel : channels()) {
            channel.event(context, event);
        }
    }

    public void event(Context context, String event, String value) {
        for (AnalyticsDelegate channel : channels()) {
            channel.event(context, event, value);
        }
    }

    public void event(Context context, String event, HashMap<String, String> params) {
        for (AnalyticsDelegate channel : channels()) {
            channel.event(context, event, params);
        }
    }

    public void eventValue(Context context, String event, HashMap<String, String> params, int value) {
        for (Placeholder channel : fullChannels()) {
            channel.eventValue(context, event, params, value);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsDelegate channel : channels()) {
            channel.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (AnalyticsDelegate channel : channels()) {
            channel.pay(cash, item, amount, price, source);
        }
    }

    public void bonus(double coin, int source) {
        for (Placeholder channel : fullChannels()) {
            channel.bonus(coin, source);
        }
    }

    public void bonus(String item, int amount, double price, int source) {
        for (Placeholder channel : fullChannels()) {
            channel.bonus(item, amount, price, source);
        }
    }

    public void buy(String item, int amount, double price) {
        for (Placeholder channel : fullChannels()) {
            channel.buy(item, amount, price);
        }
    }

    public void use(String item, int amount, double price) {
        for (Placeholder channel : fullChannels()) {
            channel.use(item, amount, price);
        }
    }

    public void startLevel(String level) {
        for (Placeholder channel : fullChannels()) {
            channel.startLevel(level);
        }
    }

    public void finishLevel(String level, String extra) {
        for (Placeholder channel : fullChannels()) {
            channel.finishLevel(level, extra);
        }
    }

    public void failLevel(String level, String extra) {
        for (Placeholder channel : fullChannels()) {
            channel.failLevel(level, extra);
        }
    }

    public void setPlayerLevel(int level) {
        for (Placeholder channel : fullChannels()) {
            channel.setPlayerLevel(level);
        }
    }

    public void setFirstLaunchEvent(Context context, ArrayList<String> events) {
        for (Placeholder channel : fullChannels()) {
            channel.setFirstLaunchEvent(context, events);
        }
    }

    public void profileSignIn(String id) {
        for (Placeholder channel : fullChannels()) {
            channel.profileSignIn(id);
        }
    }

    public void profileSignIn(String provider, String id) {
        for (Placeholder channel : fullChannels()) {
            channel.profileSignIn(provider, id);
        }
    }

    public void profileSignOff() {
        for (Placeholder channel : fullChannels()) {
            channel.profileSignOff();
        }
    }

    public void onPageStart(String page) {
        for (Placeholder channel : fullChannels()) {
            channel.onPageStart(page);
        }
    }

    public void onPageEnd(String page) {
        for (Placeholder channel : fullChannels()) {
            channel.onPageEnd(page);
        }
    }

    public void setAccountId(String accountId) {
        app.device.info.EventTracker.getInstance().saveToken(accountId);
    }

    public void trackCommonParameter(HashMap<String, Object> params) {
        app.device.info.EventTracker.getInstance().setCommonParams(params);
    }

    public void trackCustomParameter(String params) {
        app.device.info.EventTracker.getInstance().setTag(params);
    }
}
