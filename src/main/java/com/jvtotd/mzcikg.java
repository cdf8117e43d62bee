package com.jvtotd;

import android.text.TextUtils;

import ad.manager.AdInfo;
import adsdk.core.ads.config.ConfigLoader;
import adsdk.core.ads.manager.AdSdk;
import app.assets.payload.LogUtils;
import lib.strings.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's ads by name, over the ads AdSdk holds (each registered from its descriptor): an ad's descriptor for a
 * show, whether it is ready, the notices of its use, and the loads that make it ready again.
 */
public final class mzcikg {
    public static final String TAG = "mzcikg";
    public static boolean started;

    /** The ad of this name (a loaded one first), or null. */
    public static AdInfo find(String name) {
        AdInfo found = null;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (AdInfo adInfo : AdSdk.getInstance().ads.values()) {
            if (adInfo.matches(name) && (found == null || adInfo.getState() == AdInfo.LOADED)) {
                found = adInfo;
            }
        }
        return found;
    }

    /** Loads the ad again under its descriptor (AdSdk registers it anew and its plugin loads it). */
    public static void reload(AdInfo adInfo) {
        AdSdk.getInstance().addAd(adInfo.getContent());
    }

    /** The descriptor of the named ad for a show at the given place and size (under the keys AdController gives them), "" when there is none. */
    public static String Utql(String name, int x, int y, int width, int height, int flag) {
        AdInfo adInfo = find(name);
        if (adInfo == null) {
            return "";
        }
        HashMap<String, String> values = new HashMap<>(adInfo.getParams());
        values.put(StringCodec.decode(new byte[0], 39), String.valueOf(x));
        values.put(StringCodec.decode(new byte[0], 131), String.valueOf(y));
        values.put(StringCodec.decode(new byte[0], 141), String.valueOf(width));
        values.put(StringCodec.decode(new byte[0], 218), String.valueOf(height));
        values.put("flag", String.valueOf(flag));
        return ConfigLoader.toDescriptor(values);
    }

    /** The named ad's descriptor, for the check of the name filter. */
    public static String MdSoBQBMzXQZXmEWsESQ(String name) {
        return Utql(name, 0, 0, 0, 0, 0);
    }

    /** Whether the named ad is loaded and ready to show. */
    public static boolean qMlLZ(String name) {
        AdInfo adInfo = find(name);
        return adInfo != null && adInfo.getState() == AdInfo.LOADED;
    }

    /** The named ad was used up (the full-screen and splash managers name theirs by slot id): it loads again. */
    public static void dYsODnzDmSeG(String name) {
        AdInfo adInfo = find(name);
        for (AdInfo ad : AdSdk.getInstance().ads.values()) {
            if (adInfo == null && !TextUtils.isEmpty(name) && name.equals(ad.getSlotId())) {
                adInfo = ad;
            }
        }
        if (adInfo != null) {
            reload(adInfo);
        }
    }

    /** The ad of this id was closed: it loads again. */
    public static void jVemsIunB(int id) {
        AdInfo adInfo = AdSdk.getInstance().getAdById(id);
        if (adInfo != null) {
            reload(adInfo);
        }
    }

    /** An event (AdEventType ordinal) of the ad of this id. */
    public static void GnADPE(int id, int event) {
        LogUtils.logDebugTagged(TAG, "event " + event + " of ad " + id);
    }

    /** A request that names no single ad: every ad that is not ready loads. */
    public static void GTMzAAqDxwPMzy() {
        qdOIxnzyLVANLG();
    }

    /** Preload: every ad that is neither ready, loading nor on screen loads again. */
    public static void qdOIxnzyLVANLG() {
        for (AdInfo adInfo : new ArrayList<>(AdSdk.getInstance().ads.values())) {
            int state = adInfo.getState();
            if (state != AdInfo.LOADED && state != AdInfo.STATE_LOADING && !adInfo.isActive()) {
                reload(adInfo);
            }
        }
    }

    /** Whether the ads were started (an ad on return to the game may show). */
    public static boolean xvxSDrid() {
        return started;
    }

    /** The start of the ads. */
    public static void pohHaeMLJtucpCqzf() {
        started = true;
    }
}
