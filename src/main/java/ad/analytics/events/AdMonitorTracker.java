/*
 * Attaches an ad's third-party monitor URLs to an analytics action and sends the action in the
 * background. trackAsync builds the action through the base class on ThreadUtils.EXECUTOR.
 * addMonitorUrls then picks the URL list that matches the event, and track sends the result. Only
 * click URLs go through replaceMacros, which rewrites each URL's JSON macro parameter from the
 * numbers in an AdTrackingParams. View, video start, pause and finish lists are attached as the ad
 * stores them, and every other event attaches no monitor URLs.
 */
package ad.analytics.events;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.util.Logger;
import app.util.ThreadUtils;
import app.deviceid.DeviceInfo;
import app.net.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import lib.strings.StringCodec;
import lib.strings.StringDecoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the ad type so the monitor-URL getters and getAdPassBack can be called on any
 * BaseAdInfo subclass.
 */
public class AdMonitorTracker<T extends BaseAdInfo> extends AdTrackerBase {

    public AdMonitorTracker(Context context, String trackerName) {
        super(context, trackerName);
    }

    /**
     * Does nothing when ad is null or when the chosen list is null or empty; name is used only to
     * label the log line.
     */
    public void addMonitorUrls(AdAction action, AdEvent event, AdTrackingParams params, T ad) {
        List<String> monitorUrls = null;
        if (ad != null) {
            String name;
            // Click is the only branch whose URLs are rewritten, and the rewrite happens only when
            // params is non-null.
            if (event == AdEvent.CLICK) {
                name = StringDecoder.decode(new byte[]{}, 25);
                monitorUrls = replaceMacros(params, ad.getClickMonitorUrls());
            } else if (event == AdEvent.VIEW) {
                name = StringCodec.decode(new byte[]{}, 3);
                monitorUrls = ad.getViewMonitorUrls();
            } else if (event == AdEvent.VIDEO_START) {
                name = StringDecoder.decode(new byte[]{}, 55);
                monitorUrls = ad.getPlayMonitorUrls();
            } else if (event == AdEvent.VIDEO_PAUSE) {
                name = StringDecoder.decode(new byte[]{}, 62);
                monitorUrls = ad.getStopMonitorUrls();
            } else if (event == AdEvent.VIDEO_FINISH) {
                name = StringDecoder.decode(new byte[]{}, 22);
                monitorUrls = ad.getFinishMonitorUrls();
            } else {
                name = "";
            }
            // Events outside the five handled ones leave monitorUrls null and end here.
            if (monitorUrls == null || monitorUrls.size() <= 0) return;
            StringBuilder sb = new StringBuilder();
            sb.append(StringCodec.decode(new byte[]{}, 51));
            sb.append(name);
            sb.append(StringDecoder.decode(new byte[]{}, 70));
            sb.append(GsonHolder.b().toJson(monitorUrls));
            Logger.info(StringCodec.decode(new byte[]{}, 203), sb.toString());
            action.addAdMonitor(monitorUrls);
        }
    }

    /**
     * Returns the input list itself when params or urls is null, and a new list otherwise; null or
     * empty entries are dropped, so two URLs with one empty give a one-element result.
     */
    public final List<String> replaceMacros(AdTrackingParams params, List<String> urls) {
        if (params == null || urls == null) return urls;
        List<String> replacedUrls = new ArrayList<String>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                replacedUrls.add(encodeUrlParams(url, params));
            }
        }
        return replacedUrls;
    }

    /**
     * Callers return at once, and the action's timestamp is taken when the task runs on the
     * executor, not when this is called.
     */
    public void trackAsync(final AdEvent event, final T ad, final AdTrackingParams params) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A null ad gives a null passback, which buildAction skips.
                AdAction action = buildAction(appKey, event, params, ad != null ? ad.getAdPassBack() : null);
                // Monitors are added before track so they are part of the action that gets sent.
                addMonitorUrls(action, event, params, ad);
                track(action);
            }
        });
    }

    /**
     * Passes null params, so click URLs keep their macros without replacement.
     */
    public void onEvent(AdEvent event, T ad) {
        trackAsync(event, ad, null);
    }

    /**
     * Reads a JSON object from one query parameter of the URL, builds a new map with the same keys
     * in the same order, serialises and URL-encodes it, and writes it back with
     * UrlUtils.replaceParam. The URL comes back unchanged if that parameter is missing or empty,
     * or if Gson fails to parse it. params must be non-null here, and replaceMacros ensures that.
     */
    public final String encodeUrlParams(String url, AdTrackingParams params) {
        Map<String, String> macroMap = null;
        String macros = null;
        try {
            // A parse failure is swallowed, so a malformed URL is returned as it was.
            macros = Uri.parse(url).getQueryParameter(StringDecoder.decode(new byte[]{}, 170));
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(macros)) {
            return url;
        }
        try {
            // LinkedHashMap keeps the JSON key order, so the rewritten parameter lists keys in the
            // order they arrived.
            macroMap = new Gson().fromJson(macros, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        } catch (Exception ignored) {
        }
        if (macroMap == null) {
            return url;
        }
        Map<String, String> keyMap = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : macroMap.entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            String value = entry.getValue();
            // Keys with an empty name or value are left out of the rewritten map entirely.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;

            Integer data;
            Context context;
            int fieldValue;
            // The first marker found in the value decides the field, so a value containing two
            // markers uses the earlier branch in this chain.
            if (value.contains(StringCodec.decode(new byte[]{}, 215))) {
                context = this.appContext;
                fieldValue = params.sourceType;
            } else if (value.contains(StringDecoder.decode(new byte[]{}, 140))) {
                context = this.appContext;
                fieldValue = params.videoTime;
            } else if (value.contains(StringDecoder.decode(new byte[]{}, 0))) {
                context = this.appContext;
                fieldValue = params.height;
            } else if (value.contains(StringDecoder.decode(new byte[]{}, 18))) {
                context = this.appContext;
                fieldValue = params.viewType;
            } else if (value.contains(StringCodec.decode(new byte[]{}, 203))) {
                context = this.appContext;
                fieldValue = params.width;
            } else if (value.contains(StringDecoder.decode(new byte[]{}, 100))) {
                context = this.appContext;
                fieldValue = params.position;
            } else if (value.contains(StringDecoder.decode(new byte[]{}, 255))) {
                context = this.appContext;
                fieldValue = params.duration;
            } else if (value.contains(StringCodec.decode(new byte[]{}, 162))) {
                context = this.appContext;
                fieldValue = params.adType;
            } else {
                // no known macro in the value
                data = -999;
                // A value that matches no marker keeps its key, mapped to the string "-999",
                // rather than being dropped.
                keyMap.put(key, String.valueOf(data));
                continue;
            }
            // Every matched field, whichever it is, goes through DeviceInfo.pxToDp with the
            // application context before being stored as a string.
            data = DeviceInfo.pxToDp(context, fieldValue);
            keyMap.put(key, String.valueOf(data));
        }
        String dataStr = "";
        try {
            // If serialising or encoding throws, dataStr stays empty and that empty string is
            // still passed to replaceParam.
            dataStr = URLEncoder.encode(GsonHolder.b().toJson(keyMap), StringCodec.decode(new byte[]{}, 76));
        } catch (Exception ignored) {
        }

        return UrlUtils.replaceParam(url, StringDecoder.decode(new byte[]{}, 115), dataStr);
    }
}
