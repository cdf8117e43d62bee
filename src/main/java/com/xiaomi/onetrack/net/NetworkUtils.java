/*
 * Answers connectivity questions from the ConnectivityManager's active network: whether one is
 * connected, and which kind it is as a short label.
 */
package com.xiaomi.onetrack.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.event.model.AppContext;

public class NetworkUtils {
    /**
     * Null when the service is unavailable or no network is active; both callers treat null as not
     * connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        // Before AppContext.init the context is null, so the answer is false rather than an
        // exception.
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The kind of the connected network: WIFI, MOBILE, ETHERNET, OTHER, or NONE. */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any type other than the three named, such as Bluetooth or VPN, is reported as OTHER.
            default:
                return "OTHER";
        }
    }
}
