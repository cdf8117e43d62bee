/** Stand-in for the outside sign-in and share module (README: Stand-ins): it records each call; no player is ever signed in, so every sign-in and user-info request answers its listener with no data (null). */
package com.y.social;

import android.app.Activity;

import app.analytics.service.StatResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AgentManager {
    public static final AgentManager instance = new AgentManager();
    /** The calls the SDK made, in order. */
    public final List<String> calls = new ArrayList<>();

    public static AgentManager getInstance() {
        return instance;
    }

    public void init() {
        calls.add("init");
    }

    public void activityOnCreate(Activity activity) {
        calls.add("activityOnCreate");
    }

    public void activityOnResume(Activity activity) {
        calls.add("activityOnResume");
    }

    public void activityOnPause(Activity activity) {
        calls.add("activityOnPause");
    }

    public boolean isSupportSocialAgent(int agentId) {
        calls.add("isSupportSocialAgent");
        return false;
    }

    public void login(int agentId, StatResultListener listener) {
        calls.add("login");
        listener.onStatResult(null);
    }

    public void updateUserInfo(int agentId, StatResultListener listener) {
        calls.add("updateUserInfo");
        listener.onStatResult(null);
    }

    public void openWxCustomer(String appId, String buyer, StatResultListener listener) {
        calls.add("openWxCustomer");
        listener.onStatResult(null);
    }

    public void share(HashMap<String, String> params) {
        calls.add("share");
    }
}
