package com.k.plugin;

import android.app.Activity;
import android.content.Context;

import app.device.config.AdEvent2;
import app.device.config.ConfigXmlLoader;
import app.device.config.TrackingSession;

/**
 * Base of the pay channels the pay core (app.device.config.AdEvent2) holds by channel id: a channel is
 * launched once (its fee items loaded), takes orders in requestPay and reports each order's end through
 * handleResult, to its own listener and to the pay core.
 */
public abstract class PluginBase {
    /** The fee items file: an app-private file of this name, else the asset. */
    public static final String FEE_FILE = "pay_fee.xml";

    public boolean initialized;
    public boolean started;
    public ResultListener listener;
    public ConfigXmlLoader session;

    public abstract void requestPay(Activity activity, TrackingSession session);

    public abstract int getChannelId();

    public abstract int getSdkType();

    public abstract String getAppKey();

    public abstract boolean isSupported(Context context);

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isStarted() {
        return started;
    }

    public void markStarted() {
        started = true;
    }

    /** Loads the channel's fee items when the app has the file; the channel is ready from then on. */
    public boolean launchDefault(Context context) {
        ConfigXmlLoader fees = new ConfigXmlLoader();
        fees.load(context, FEE_FILE);
        session = fees.getXmlSource() != null ? fees : null;
        initialized = true;
        return true;
    }

    public void handleResult(TrackingSession order) {
        if (listener != null) {
            listener.onResult(order);
        }
        AdEvent2.getInstance().dispatchOrderResult(order);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /** The channel's fee items; null without a fee file (orders then keep the game's price). */
    public ConfigXmlLoader getSession() {
        return session;
    }

    public interface ResultListener {
        void onResult(TrackingSession session);
    }
}
