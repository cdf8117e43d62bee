package com.ralrovel;

import com.milevio.tracker.EventTracker;

import app.bootstrap.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsReporter {
    public static void reportBonus(String s, int v, double v1, int v2) {
        EventTracker.getInstance().bonus(s, v, v1, v2);
    }

    public static void reportItemUse(String s, int v, double v1) {
        EventTracker.getInstance().use(s, v, v1);
    }

    public static void reportPurchase(String s, int v, double v1) {
        EventTracker.getInstance().buy(s, v, v1);
    }

    public static void reportLevelFinish(String s, String s1) {
        EventTracker.getInstance().finishLevel(s, s1);
    }

    public static void reportEvent(String s, HashMap<String, String> extra) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), s, extra);
    }

    public static void reportEventLabel(String s, String s1) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), s, s1);
    }

    public static void reportFirstLaunchEvents(HashMap<String, String> extra) {
        Set<String> set = extra.keySet();
        ArrayList<String> event_list = new ArrayList<>();
        event_list.addAll(set);
        EventTracker.getInstance().setFirstLaunchEvent(SdkManager.getInstance().getContext(), event_list);
    }

    public static void reportLevelStart(String s) {
        EventTracker.getInstance().startLevel(s);
    }

    public static void reportEventValue(String s, HashMap<String, String> extra, int v) {
        EventTracker.getInstance().eventValue(SdkManager.getInstance().getContext(), s, extra, v);
    }

    public static void reportPageEnd(String s) {
        EventTracker.getInstance().onPageEnd(s);
    }

    public static void reportLevelFail(String s, String s1) {
        EventTracker.getInstance().failLevel(s, s1);
    }

    public static void reportPayment(double v, String s, int v1, double v2, int v3) {
        EventTracker.getInstance().pay(v, s, v1, v2, v3);
    }

    public static void signOffProfile() {
        EventTracker.getInstance().profileSignOff();
    }

    public static void signInProfile(String s) {
        EventTracker.getInstance().profileSignIn(s);
    }

    public static void setPlayerLevel2(int v) {
        EventTracker.getInstance().setPlayerLevel(v);
    }

    public static void signInProfileWithProvider(String s, String s1) {
        EventTracker.getInstance().profileSignIn(s, s1);
    }

    public static void reportPaymentAmount(double v, double v1, int v2) {
        EventTracker.getInstance().pay(v, v1, v2);
    }

    public static void reportPageStart(String s) {
        EventTracker.getInstance().onPageStart(s);
    }

    public static void reportBonusAmount(double v, int v1) {
        EventTracker.getInstance().bonus(v, v1);
    }

    public static void reportEventName(String s) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), s);
    }
}
