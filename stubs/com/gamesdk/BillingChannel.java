/** Stand-in for a pay channel of the outside billing SDK (README: Stand-ins): it gives each order a trade id and answers unpaid (failed); paid only after a test's GameSdkBridge.setPaidForTest(true). */
package com.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.k.plugin.PluginBase;

import app.device.config.AdEvent2;
import app.device.config.TrackingSession;

public class BillingChannel extends PluginBase {
    public static int orders;
    public final int channelId;

    public BillingChannel(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void requestPay(Activity activity, TrackingSession order) {
        order.setTradeId(channelId + "-" + System.currentTimeMillis() + "-" + (++orders));
        if (GameSdkBridge.baseResponse != null) {
            GameSdkBridge.baseResponse.onOrderId(order);
        }
        order.setStatusCode(GameSdkBridge.paid ? 0 : 1);
        handleResult(order);
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public int getSdkType() {
        return 1;
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public boolean isSupported(Context context) {
        if (isInitialized()) {
            return true;
        }
        if (launchDefault(context)) {
            AdEvent2.getInstance().onChannelReady(this);
            markStarted();
            return true;
        }
        return false;
    }
}
