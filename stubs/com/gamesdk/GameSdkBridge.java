/** Stand-in for the outside billing SDK's static entry (README: Stand-ins): it takes orders and hands them to the pay core's channels; no payment is ever made, every order ends unpaid unless a test calls setPaidForTest(true). */
package com.gamesdk;

import app.assets.payload.PrefsStore;
import app.bootstrap.SdkManager;
import app.device.config.AdEvent2;
import app.device.config.TrackingSession;

public final class GameSdkBridge {
    /** The pay type of orders that name none: this SDK's first billing channel. */
    public static final int DEFAULT_PAY_TYPE = 10;

    static boolean paid;
    static AdEvent2.BaseResponse baseResponse;

    /** Tests only: whether the billing channels report their orders paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void orderPay(int feeId, int price, int payType, String extra, String remark) {
        TrackingSession order = new TrackingSession();
        order.feeId = feeId;
        order.price = price;
        order.payType = payType;
        order.orderId = extra;
        order.remark = remark;
        AdEvent2.getInstance().requestPay(SdkManager.getInstance().getCurrentActivity(), order);
    }

    public static void startPay(int feeId, int price, int payType, String extra, String remark) {
        orderPay(feeId, price, payType, extra, remark);
    }

    /** An order as a JSON object, its fields under the names of TrackingSession.toMap. */
    public static void orderPayByJson(String json) {
        AdEvent2.getInstance().requestPay(SdkManager.getInstance().getCurrentActivity(),
                new TrackingSession(PrefsStore.parseStringMap(json)));
    }

    public static int getDefaultPayType2() {
        return DEFAULT_PAY_TYPE;
    }

    /** No app market is bound to this SDK. */
    public static int getMarketType2() {
        return 0;
    }

    /** This SDK bills through no phone carrier. */
    public static int getPayOperator() {
        return 0;
    }

    public static void setResultCallback(AdEvent2.PayListener listener) {
        AdEvent2.getInstance().setPayListener(listener);
    }

    public static void setBaseResponse(AdEvent2.BaseResponse response) {
        baseResponse = response;
    }
}
