/*
 * Static facade over the shared EventTracker instance, in which each method forwards its arguments
 * unchanged to a single tracker call. Methods that need an Android Context take it from
 * SdkManager's instance, so SdkManager must be ready before they run. No state is kept here.
 */
package com.ralrovel;

import com.milevio.tracker.EventTracker;

import app.bootstrap.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsReporter {
    public static void reportBonus(String item, int amount, double price, int source) {
        EventTracker.getInstance().bonus(item, amount, price, source);
    }

    public static void reportItemUse(String item, int amount, double price) {
        EventTracker.getInstance().use(item, amount, price);
    }

    public static void reportPurchase(String item, int amount, double price) {
        EventTracker.getInstance().buy(item, amount, price);
    }

    public static void reportLevelFinish(String level, String extra) {
        EventTracker.getInstance().finishLevel(level, extra);
    }

    public static void reportEvent(String event, HashMap<String, String> extra) {
        // Context comes from SdkManager at call time, as in the other event methods.
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), event, extra);
    }

    public static void reportEventLabel(String event, String value) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), event, value);
    }

    public static void reportFirstLaunchEvents(HashMap<String, String> extra) {
        // Only the map's keys are used and its values are discarded. List order follows HashMap
        // iteration, not insertion order. An empty map sends an empty list, and a null map throws
        // on keySet.
        Set<String> keys = extra.keySet();
        ArrayList<String> events = new ArrayList<>();
        events.addAll(keys);
        EventTracker.getInstance().setFirstLaunchEvent(SdkManager.getInstance().getContext(), events);
    }

    public static void reportLevelStart(String level) {
        EventTracker.getInstance().startLevel(level);
    }

    public static void reportEventValue(String event, HashMap<String, String> extra, int value) {
        EventTracker.getInstance().eventValue(SdkManager.getInstance().getContext(), event, extra, value);
    }

    public static void reportPageEnd(String page) {
        EventTracker.getInstance().onPageEnd(page);
    }

    public static void reportLevelFail(String level, String extra) {
        EventTracker.getInstance().failLevel(level, extra);
    }

    /**
     * This payment overload carries item details, while reportPaymentAmount reports only cash and
     * coin totals.
     */
    public static void reportPayment(double cash, String item, int amount, double price, int source) {
        EventTracker.getInstance().pay(cash, item, amount, price, source);
    }

    public static void signOffProfile() {
        EventTracker.getInstance().profileSignOff();
    }

    public static void signInProfile(String id) {
        EventTracker.getInstance().profileSignIn(id);
    }

    /**
     * Forwards directly to setPlayerLevel; no level is stored in this class.
     */
    public static void setPlayerLevel2(int level) {
        EventTracker.getInstance().setPlayerLevel(level);
    }

    public static void signInProfileWithProvider(String provider, String id) {
        // The provider goes first and the id second, matching the two-argument profileSignIn.
        EventTracker.getInstance().profileSignIn(provider, id);
    }

    public static void reportPaymentAmount(double cash, double coin, int source) {
        EventTracker.getInstance().pay(cash, coin, source);
    }

    public static void reportPageStart(String page) {
        EventTracker.getInstance().onPageStart(page);
    }

    /**
     * Bonus variant without an item, taking only a coin amount and source.
     */
    public static void reportBonusAmount(double coin, int source) {
        EventTracker.getInstance().bonus(coin, source);
    }

    public static void reportEventName(String event) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), event);
    }
}
