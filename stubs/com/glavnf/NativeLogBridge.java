/** Stand-in for the outside cash-log module (README: Stand-ins): it records each call and answers the SDK's log listeners that the module is not available (code -1); it sends nothing. */
package com.glavnf;

import app.bootstrap.SdkManager;

import java.util.ArrayList;
import java.util.List;

public final class NativeLogBridge {
    /** The calls the SDK made, in order. */
    public static final List<String> calls = new ArrayList<>();

    public interface LogListener {
        void onLog(String call, int code, int type);
    }

    static void answer(String call) {
        calls.add(call);
        for (LogListener listener : SdkManager.getInstance().logListeners) {
            listener.onLog(call, -1, 0);
        }
    }

    public static void cashMoney(int code, String first, String second, double amount, int flag) {
        answer("cashMoney");
    }

    public static void requestCashConfig() {
        answer("requestCashConfig");
    }

    public static void reportBalance(int balance, int type) {
        answer("reportBalance");
    }

    public static void setDomain(int domainType) {
        answer("setDomain");
    }
}
