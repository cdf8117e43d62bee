/** Stand-in for the outside invite and rank module (README: Stand-ins): it records each call and answers the SDK's listeners that the module is not available (code -1); it sends nothing. */
package com.nativebridge;

import app.bootstrap.SdkManager;

import java.util.ArrayList;
import java.util.List;

public final class NativeBridge {
    /** The calls the SDK made, in order. */
    public static final List<String> calls = new ArrayList<>();

    public interface Listener {
        void onEvent(int code, String call, String data);
    }

    static void answer(String call) {
        calls.add(call);
        for (Listener listener : SdkManager.getInstance().nativeListeners) {
            listener.onEvent(-1, call, "");
        }
    }

    public static void fetchInviteDevoteList(int page, int size) {
        answer("fetchInviteDevoteList");
    }

    public static void fetchInviteDrawList(int page, int size) {
        answer("fetchInviteDrawList");
    }

    public static void fetchInviteInfo() {
        answer("fetchInviteInfo");
    }

    public static void reportAd(int type) {
        answer("reportAd");
    }

    public static void bindWeChat(String openId, String unionId, String nickname, String headImageUrl) {
        answer("bindWeChat");
    }

    public static void getRankInfo() {
        answer("getRankInfo");
    }

    public static void login() {
        answer("login");
    }

    public static void reportPass(int level) {
        answer("reportPass");
    }

    public static void share() {
        answer("share");
    }

    public static void visit() {
        answer("visit");
    }

    public static void withdraw(int id, float amount) {
        answer("withdraw");
    }
}
