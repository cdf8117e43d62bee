/** Stand-in for the outside cash-wallet module (README: Stand-ins): it records each call and answers the SDK's listeners that the wallet is not available (code -1); it sends nothing. */
package com.netcash;

import app.bootstrap.SdkManager;

import java.util.ArrayList;
import java.util.List;

public final class NetCashApi {
    /** The calls the SDK made, in order. */
    public static final List<String> calls = new ArrayList<>();

    public interface Listener {
        void onEvent(int code, String call, String data);
    }

    /**
     * Every wallet call ends here with code -1 and its arguments dropped, so callers only ever
     * reach their failure path; the real module acts on those arguments and can answer with
     * success.
     */
    static void answer(String call) {
        calls.add(call);
        for (Listener listener : SdkManager.getInstance().netCashListeners) {
            listener.onEvent(-1, call, "");
        }
    }

    public static void awardCoins(int coins) {
        answer("awardCoins");
    }

    public static void bindAL(String code) {
        answer("bindAL");
    }

    public static void bindWX(String openId, String unionId, String nickname, String headImageUrl) {
        answer("bindWX");
    }

    public static void customWithDraw(String operation, float amount) {
        answer("customWithDraw");
    }

    public static void enterWallet() {
        answer("enterWallet");
    }

    public static void getCoins() {
        answer("getCoins");
    }

    public static void getNewWithDraw(String operation, String taskId, float amount) {
        answer("getNewWithDraw");
    }

    public static void getPiggly() {
        answer("getPiggly");
    }

    public static void getPigglyInfo() {
        answer("getPigglyInfo");
    }

    public static void getRecordRequire(String operation) {
        answer("getRecordRequire");
    }

    public static void getRequireWithDraw(String operation, String taskId, float amount) {
        answer("getRequireWithDraw");
    }

    public static void getUserInfo(String operation, String appGroup) {
        answer("getUserInfo");
    }

    public static void getWithDrawConfig() {
        answer("getWithDrawConfig");
    }

    public static void limitWithdraw(String operation, int wxId, float amount) {
        answer("limitWithdraw");
    }

    public static void login() {
        answer("login");
    }

    public static void quickAward(int index, String taskId, int coins) {
        answer("quickAward");
    }

    public static void wxLogin(String operation, String openId, String nickname, String headImageUrl) {
        answer("wxLogin");
    }

    public static void withDrawCoins(String operation, int wxId, float amount) {
        answer("withDrawCoins");
    }

    public static void withdraw(String operation, int wxId, float amount) {
        answer("withdraw");
    }
}
