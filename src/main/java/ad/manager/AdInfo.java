package ad.manager;

import android.text.TextUtils;
import android.util.Log;

import adsdk.core.ads.config.ConfigLoader;
import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import app.assets.payload.LogUtils;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;
import lib.strings.StringCodec;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One ad: its descriptor (a JSON object of string values, see ConfigLoader) as params, its state, and the
 * notices of its load, show, click, close and result to AdController, the event hub.
 */
public class AdInfo {
    public static final String TAG = "AdInfo";

    // Descriptor keys.
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    /** Keys a first-commit writer names (SyncManager.submitRecord) are its hidden strings. */
    public static final String KEY_TYPE = i1iIi1Ii_2.iIII1Ii(new byte[]{}, 4);
    public static final String KEY_SHOW_TYPE = "showType";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_SLOT_ID = i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54);
    public static final String KEY_APP_ID = iIII1Ii.iIII1Ii(new byte[]{}, 252);
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_CONTAINER = "container";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LINKED_AD = "linkedAd";
    public static final String KEY_FULL_SCREEN = "fullScreen";

    // States (getState and getStatus are one value).
    public static final int STATUS_INITIAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int LOADED = 2;
    public static final int STATUS_LOADED = LOADED;
    public static final int STATE_OPENING = 3;
    /** Shown: the progress notice the game acts on. */
    public static final int PROGRESS_CHANGED = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATE_CLOSED = 6;
    public static final int STATE_FAILED = 7;

    public enum Event { LOAD_FAIL, SHOW, IMPRESSION, CLICK, RELEASE }

    public enum TrackingType { IMPRESSION, DURATION, CLOSE }

    public enum ErrorType { UNKNOWN }

    public enum Level { WARN, ERROR }

    public interface AdCloseListener {
        void onClose();
    }

    public interface LoadListener {
        void onLoaded(AdData adData);

        void onFailed(String code, String error);
    }

    public static final ExecutorService TRACKING = Executors.newSingleThreadExecutor();

    public HashMap<String, String> params = new HashMap<>();
    public int id = -1;
    public int state = STATUS_INITIAL;
    public int statusCode;
    public long openTime;
    public MutableAdData adData;
    public AdCloseListener closeListener;
    public LoadListener loadListener;
    public final List<String> pendingEvents = new ArrayList<>();

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> params) {
        updateParams(params);
    }

    /** Takes a descriptor; false when it is no descriptor or names no id. */
    public boolean parse(String descriptor) {
        updateParams(ConfigLoader.parse(descriptor));
        return id >= 0;
    }

    // ---- params ----

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int getIntParam(String key) {
        try {
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        putParam(key, value);
    }

    public void setProperty(String key, String value) {
        putParam(key, value);
    }

    public void setSplashDuration(String key, String value) {
        putParam(key, value);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getProperty(String key) {
        return getParam(key);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getExtras() {
        return params;
    }

    /** Reads the fields the params carry (the id) again, after params were put. */
    public void applyParams() {
        String value = params.get(KEY_ID);
        try {
            id = value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            id = -1;
        }
    }

    public void updateParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
        applyParams();
    }

    /** Takes the params of another request for the same ad (e.g. the position a show asks for). */
    public void updateFrom(AdInfo other) {
        if (other != null && other != this) {
            updateParams(other.params);
        }
    }

    public void update(AdInfo other) {
        updateFrom(other);
    }

    public void syncWith(AdInfo other) {
        updateFrom(other);
    }

    /** The descriptor of this ad. */
    public String getContent() {
        return ConfigLoader.toDescriptor(params);
    }

    public String getDetail() {
        return getContent();
    }

    // ---- fields of the descriptor ----

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public String getEventId() {
        return String.valueOf(id);
    }

    /** The ad's name, which the game asks for it by. */
    public String getKey() {
        return getParam(KEY_NAME);
    }

    public String getName() {
        return getKey();
    }

    public String getSlotName() {
        return getKey();
    }

    public String getLogName() {
        return getKey();
    }

    public String getEventName() {
        return getKey();
    }

    public boolean matches(String name) {
        return !TextUtils.isEmpty(name) && name.equals(getKey());
    }

    public String getLinkedAdName() {
        return getParam(KEY_LINKED_AD);
    }

    /** The ad format, which picks the handler. */
    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getShowType() {
        return getParam(KEY_SHOW_TYPE);
    }

    /** The ad network, which picks the adapter plugin. */
    public String getPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getProvider() {
        return getPlatform();
    }

    /** The ad network's id of the ad. */
    public String getSlotId() {
        return getParam(KEY_SLOT_ID);
    }

    public String getAdSlot() {
        return getSlotId();
    }

    public String getAdUnitId() {
        return getSlotId();
    }

    public String getPlacementId() {
        return getSlotId();
    }

    public String getSlot() {
        return getSlotId();
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getPlacement() {
        return getParam(KEY_PLACEMENT);
    }

    /** The name of AdSdk's container the ad shows in. */
    public String getContainerId() {
        return getParam(KEY_CONTAINER);
    }

    public int getPosition() {
        return getIntParam(KEY_POSITION);
    }

    public boolean isFullScreen() {
        return "1".equals(getParam(KEY_FULL_SCREEN)) || Boolean.parseBoolean(getParam(KEY_FULL_SCREEN));
    }

    public boolean isFullscreen() {
        return isFullScreen();
    }

    public boolean isExempt() {
        return "1".equals(getParam("exempt"));
    }

    public boolean isLogEnabled(String key) {
        return "1".equals(getParam(key)) || Boolean.parseBoolean(getParam(key));
    }

    public int getPrice() {
        return Math.max(0, getIntParam("price"));
    }

    public String getPriority() {
        return getParam("priority");
    }

    public int getStyle() {
        return getIntParam("style");
    }

    public String getStyleName() {
        return getParam("styleName");
    }

    public int getStyleId() {
        return getIntParam("styleId");
    }

    public int getOpenType() {
        return getIntParam("openType");
    }

    public String getActionType() {
        return getParam("actionType");
    }

    public int getTemplateType() {
        return getIntParam("templateType");
    }

    public String getTemplateName() {
        return getParam("templateName");
    }

    public int getLayoutType() {
        return getIntParam("layoutType");
    }

    public String getTitle() {
        return getParam("title");
    }

    public String getAdTitle() {
        return getTitle();
    }

    public String getUrl() {
        return getParam("url");
    }

    public int getShareUrl() {
        return getIntParam("shareUrl");
    }

    public String getAction() {
        return getParam("action");
    }

    public String getExtra() {
        return getParam(StringCodec.decode(new byte[0], 56)); // AdController.handleAdOpen's key
    }

    public String getSessionId() {
        return getParam("sessionId");
    }

    public int getStatusCode() {
        return statusCode;
    }

    // ---- state ----

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public boolean isActive() {
        return state == STATE_OPENING || state == PROGRESS_CHANGED;
    }

    public void markLoading() {
        state = STATE_LOADING;
    }

    public void markLoaded() {
        state = LOADED;
        AdController.getInstance().onAdStateChanged(this);
    }

    public void notifyLoaded() {
        markLoaded();
    }

    /** A load with nothing to fetch ahead (the ad loads when shown): ready at once. */
    public void prepare() {
        markLoaded();
    }

    public void cancel() {
        markLoaded();
    }

    /** A fresh load answered: loaded again unless the ad was closed or failed meanwhile. */
    public void refreshState() {
        if (state != STATE_CLOSED && state != STATE_FAILED) {
            state = LOADED;
        }
    }

    public void notifyReady() {
        AdController.getInstance().notifyAdReady(this);
        AdController.getInstance().dispatchAdStatus(0, id);
    }

    public void markOpening() {
        state = STATE_OPENING;
    }

    public void recordOpen() {
        openTime = System.currentTimeMillis();
    }

    public void markRendered() {
        if (state < STATE_OPENING) {
            state = STATE_OPENING;
        }
    }

    public void markShown() {
        state = PROGRESS_CHANGED;
        AdController.getInstance().onAdShown(this);
        AdController.getInstance().onAdStateChanged(this);
        AdController.getInstance().dispatchAdStatus(1, id);
    }

    public void notifyShown() {
        markShown();
    }

    public void onShow() {
        markShown();
    }

    public void show() {
        markShown();
    }

    /** The show request ended with the ad on screen. */
    public void complete() {
        logEvent(TAG, Event.SHOW, getSlotId() + " " + (System.currentTimeMillis() - openTime) + "ms");
    }

    public void onImpression() {
        logEvent(TAG, Event.IMPRESSION, getSlotId());
        sendTracking(getTrackingUrls("impression"), TrackingType.IMPRESSION, getTrackingParams());
    }

    public void markClicked() {
        AdController.getInstance().onAdClick(this);
    }

    public void onClicked() {
        markClicked();
    }

    public void notifyClicked() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    /** The user closed the ad: closed, and the game told. */
    public void onDismiss() {
        close();
        AdController.getInstance().onAdClosed(this);
    }

    public void notifyDismissed() {
        onDismiss();
    }

    /** The ad's run ended (a banner taken down or gone). */
    public void finish() {
        state = STATUS_FINISHED;
        AdController.getInstance().onAdStateChanged(this);
    }

    /** Closed: off screen and done with; the close listener frees what it holds. */
    public void close() {
        if (state != STATE_CLOSED) {
            state = STATE_CLOSED;
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    public void stop() {
        close();
    }

    public void markDestroyed() {
        close();
    }

    public void destroy() {
        close();
    }

    public void markBlocked() {
        close();
    }

    public void release() {
        close();
        closeListener = null;
        loadListener = null;
        adData = null;
    }

    public void clear() {
        pendingEvents.clear();
    }

    /** The ad earned its reward: the game gets the result. */
    public void reportSuccess() {
        AppRuntime result = new AppRuntime(getSessionId());
        AdController.getInstance().onAdReward(this, result);
        AdController.getInstance().onAdResult(this, result);
    }

    // ---- failures: (what, where, code, detail) ----

    public void markFailed(int code) {
        fail(String.valueOf(code), "");
    }

    public void onLoadFailed(String code, String message) {
        fail(code, message);
    }

    public void onShowFailed(String code, String message) {
        fail(code, message);
    }

    public void reportError(String code, String message) {
        fail(code, message);
    }

    public void reportError(String what, String where, String code, String detail) {
        fail(code, what + " " + where + " " + detail);
    }

    public void reportFailure(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public void reportEvent(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public void report(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public void reportLoadError(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public void reportLoadFailure(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public void trackEvent(String what, String where, String code, String detail) {
        reportError(what, where, code, detail);
    }

    public final void fail(String code, String message) {
        try {
            statusCode = Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            statusCode = -1;
        }
        state = STATE_FAILED;
        LogUtils.logDebugTagged(TAG, "failed " + id + " " + code + " " + message);
        AdController.getInstance().onAdStateChanged(this);
        AdController.getInstance().dispatchAdStatus(2, id);
        if (loadListener != null) {
            loadListener.onFailed(code, message);
        }
    }

    // ---- listeners and data ----

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    /** The loaded native data of this ad: loaded. */
    public void bindData(MutableAdData data) {
        adData = data;
        if (loadListener != null) {
            loadListener.onLoaded(data);
        }
    }

    // ---- tracking ----

    /** A tracking event kept until flushed. */
    public void trackEvent(String event, String value) {
        pendingEvents.add(event + "=" + value);
    }

    public void flushEvents() {
        for (String event : pendingEvents) {
            LogUtils.logDebugTagged(TAG, id + " " + event);
        }
        pendingEvents.clear();
    }

    public void flush() {
        flushEvents();
    }

    public void sendPending() {
        flushEvents();
    }

    /** The ad's tracking urls of one kind (a comma-separated param). */
    public List<String> getTrackingUrls(String kind) {
        List<String> urls = new ArrayList<>();
        for (String url : TextUtils.split(getParam(kind), ",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                urls.add(url.trim());
            }
        }
        return urls;
    }

    public HashMap<String, String> getTrackingParams() {
        HashMap<String, String> values = new HashMap<>();
        values.put(KEY_ID, String.valueOf(id));
        values.put(KEY_SLOT_ID, getSlotId());
        return values;
    }

    /** Requests each tracking url (GET, params as query) on a background thread. */
    public static void sendTracking(final List<String> urls, final TrackingType type, final Map<String, String> values) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        TRACKING.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    StringBuilder target = new StringBuilder(url);
                    if (values != null) {
                        for (Map.Entry<String, String> entry : values.entrySet()) {
                            target.append(target.indexOf("?") < 0 ? '?' : '&')
                                    .append(android.net.Uri.encode(entry.getKey())).append('=')
                                    .append(android.net.Uri.encode(entry.getValue()));
                        }
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(target.toString()).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        LogUtils.logDebugTagged(TAG, type + " " + connection.getResponseCode() + " " + url);
                        connection.disconnect();
                    } catch (Exception e) {
                        LogUtils.logDebugTagged(TAG, type + " failed " + url + " " + e);
                    }
                }
            }
        });
    }

    public static void logEvent(String tag, Event event, String slot) {
        LogUtils.logDebugTagged(tag, event + " " + slot);
    }

    public static void log(String message, Level level, String placement) {
        if (level == Level.ERROR) {
            Log.e(TAG, placement + " " + message);
        } else {
            Log.w(TAG, placement + " " + message);
        }
    }

    /** Logs an error report when the ad's report flag is on. */
    public static void report(boolean enabled, ErrorType type, Map<String, String> extras) {
        if (enabled) {
            Log.e(TAG, type + " " + extras);
        }
    }

    @Override
    public String toString() {
        return "AdInfo" + params;
    }
}
