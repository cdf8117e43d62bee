/*
 * Holds one analytics event's fields (time, name, app id, session id, priority, JSON params,
 * duration) and assembles the JSON records built for events. An EventData is made either through
 * the public no-argument constructor plus setters, or through EventBuilder, whose values the
 * private constructor reads back through the builder's static getters. The static
 * buildEventWithPlugin and buildApiEvent fill a fresh JSONObject from device, network,
 * configuration, stored-account and session state; buildEvent is buildEventWithPlugin with an
 * empty plugin id. When isInternal is true, both builders leave out the identifier, SSID, plugin,
 * account and E_SRF fields. Every JSON key comes from EventKeys, whose values are produced by
 * decoder calls when that class initializes.
 */
package com.xiaomi.onetrack.event.model;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.RegionUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.SsidManager;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import guard.text.runtime.codec.decoder.ByteStringDecoder;
import guard.text.runtime.codec.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_CUSTOM = 2;
    private static final String TAG = null;

    private long time;
    private String eventName;
    private String appId;
    private String sessionId;
    private int priority;
    private JSONObject params;

    /**
     * CachedEvent fills this through setDuration with System.currentTimeMillis() at construction.
     */
    private long duration;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getParams() {
        return params;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Reads AppContext rather than a field, so every instance reports the same host package
     * whatever its appId.
     */
    public String getPackageName() {
        return AppContext.getPackageName();
    }

    /**
     * Returns TYPE_DEFAULT for every instance of this class; CachedEvent does not override it.
     */
    public int getType() {
        return TYPE_DEFAULT;
    }

    /**
     * An event passes only when params is non-null and contains both required keys, and eventName
     * and appId are non-empty (TextUtils.isEmpty also treats null as empty); sessionId, priority,
     * time and duration are not checked. For example, params of {} fails at the first has() check.
     * Any exception thrown during the check is logged and reported as false.
     */
    public boolean isValid() {
        try {
            boolean isValid = true;
            if (params == null || !params.has(StringDecoder.decode(new byte[]{}, 162)) || !params
                .has(ByteStringDecoder.decode(new byte[]{}, 224)) || TextUtils.isEmpty(eventName)
                || TextUtils.isEmpty(appId)) {
                isValid = false;
            }
            return isValid;
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 129),
                    StringDecoder.decode(new byte[]{}, 7), e);
            return false;
        }

    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Copies every builder field, so a setter that was never called leaves its default: 0 for
     * time, priority and duration, and null for the strings and params. The params JSONObject is
     * shared by reference with the builder.
     */
    private EventData(EventBuilder builder) {
        this.time = EventBuilder.getTime(builder);
        this.eventName = EventBuilder.getEventName(builder);
        this.appId = EventBuilder.getAppId(builder);
        this.sessionId = EventBuilder.getSessionId(builder);
        this.priority = EventBuilder.getPriority(builder);
        this.params = EventBuilder.getParams(builder);
        this.duration = EventBuilder.getDuration(builder);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    /**
     * Each setter returns this so calls can be chained. build may be called more than once, and
     * the results share the builder's params object. The static getters let the private EventData
     * constructor read the builder's private fields.
     */
    public static class EventBuilder {
        private long time;
        private String eventName;
        private String appId;
        private String sessionId;
        private int priority;
        private JSONObject params;
        private long duration;

        public static long getTime(EventBuilder builder) {
            return builder.time;
        }

        public static String getEventName(EventBuilder builder) {
            return builder.eventName;
        }

        public static String getAppId(EventBuilder builder) {
            return builder.appId;
        }

        public static String getSessionId(EventBuilder builder) {
            return builder.sessionId;
        }

        public static int getPriority(EventBuilder builder) {
            return builder.priority;
        }

        public static JSONObject getParams(EventBuilder builder) {
            return builder.params;
        }

        public static long getDuration(EventBuilder builder) {
            return builder.duration;
        }

        public EventBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventBuilder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * Does no checking; call isValid on the result to confirm the required name, app id and
         * params keys are present.
         */
        public EventData build() {
            return new EventData(this);
        }
    }

    /**
     * Leaves every field at its default; CachedEvent relies on this constructor and then fills the
     * fields through setters.
     */
    public EventData() {

    }

    /**
     * Passing an empty pluginId makes addPluginInfo fall back to configuration.getPluginId().
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook hook,
        SessionManager sessionManager, boolean isInternal, boolean isAd) throws JSONException {
        return buildEventWithPlugin(eventName, configuration, hook, "", sessionManager, isInternal, isAd);
    }

    /**
     * Both configuration and sessionManager are dereferenced on every path, so neither may be
     * null; hook may be null. The event name goes in first, then the account and device
     * identifiers (skipped when isInternal), then fields common to all records. TIME records when
     * this record is built, not when the event happened.
     */
    public static JSONObject buildEventWithPlugin(String eventName, Configuration configuration,
        OneTrack.IEventHook hook, String pluginId, SessionManager sessionManager, boolean isInternal, boolean isAd)
            throws JSONException {
        JSONObject eventRecord = new JSONObject();
        Context context = AppContext.getContext();

        eventRecord.put(EventKeys.EVENT_NAME, eventName);
        if (!isInternal) {
            // The system flag takes precedence when present: if SystemInfo.hasInternationalFlag()
            // is true and isInternational() is false, the domestic branch runs even when the
            // configuration says international.
            if (SystemInfo.hasInternationalFlag() ? SystemInfo.isInternational() : configuration.isInternational()) { // 海外用户
                // 推荐用户
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String xrAdId = DeviceUtil.getGsfId(context);
                    if (!TextUtils.isEmpty(xrAdId)) {
                        eventRecord.put(EventKeys.XRSST, xrAdId);
                    }
                }
            } else { // 国内用户
                // The IMEI hash list is stored as the string form of the returned object, not as a
                // JSON array.
                String imeiList = DeviceUtil.getImeiHashList(context).toString();
                eventRecord.put(EventKeys.IMEI, imeiList);
                eventRecord.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }

            eventRecord.put(EventKeys.SSID, SsidManager.getInstance().getSsid());
            // Plugin info goes before account info; account keys are added only when a stored user
            // id and name both exist.
            addPluginInfo(eventRecord, configuration, pluginId);
            addAccountInfo(eventRecord, context);
            eventRecord.put(EventKeys.E_SRF, SystemInfo.getESrf());
        }
        // From here on, keys are written for internal and external events alike.
        eventRecord.put(EventKeys.HLDYS, DeviceUtil.getHldys());
        eventRecord.put(EventKeys.GAID, DeviceUtil.getAdvertisingIdValue(context));
        // The time-zone value is a fixed decoded constant, not read from the device.
        eventRecord.put(EventKeys.TM_ZONE, StringDecoder.decode(new byte[]{}, 27));
        eventRecord.put(EventKeys.HRDWR, SystemInfo.getHardware());
        eventRecord.put(EventKeys.HRDWR_SFT_VER, SystemInfo.getHardwareSoftwareVersion());
        eventRecord.put(EventKeys.HR_SRL_NUM, SystemInfo.getHardwareSerialNumber());
        eventRecord.put(EventKeys.PCKG_NAME, AppContext.getPackageName());
        eventRecord.put(EventKeys.TIME, System.currentTimeMillis());
        eventRecord.put(EventKeys.SDK_VER, SystemInfo.getSdkVersion());
        eventRecord.put(EventKeys.NET_STAT, NetworkUtils.getNetType(context).toString());
        eventRecord.put(EventKeys.ROM_VER, SystemInfo.getRomVersion());
        eventRecord.put(EventKeys.VENDOR, StringDecoder.decode(new byte[]{}, 6));

        // isAd picks which configured app id goes in APP_ID, and IS_AD records that choice.
        if (isAd) {
            eventRecord.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            eventRecord.put(EventKeys.APP_ID, configuration.getAppId());
        }
        eventRecord.put(EventKeys.IS_AD, isAd);
        eventRecord.put(EventKeys.PCKG_VERSION_NAME, AppContext.getAppVersionName());
        // A null or empty configured channel is replaced by a decoded default channel.
        String channel = TextUtils.isEmpty(configuration.getChannel()) ? ByteStringDecoder.decode(new byte[]{}, 153) : configuration.getChannel();
        eventRecord.put(EventKeys.CHANNEL, channel);
        // A null mode is treated as OneTrack.Mode.APP, so MODE always holds a type.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        eventRecord.put(EventKeys.MODE, mode.getType());
        String country = RegionUtil.getCountry(Prefs.getRegion());
        eventRecord.put(EventKeys.COUNTRY, country);
        // The DEBUG key is present only while debug logging is on; otherwise the key is absent
        // rather than false.
        if (Logger.debugEnabled) {
            eventRecord.put(EventKeys.DEBUG, true);
        }
        eventRecord.put(EventKeys.MIUI_VERSION_NAME, sessionManager.getVersionName());
        eventRecord.put(EventKeys.MIUI_VERSION_CODE, DeviceUtil.getDeviceProperty());
        eventRecord.put(EventKeys.IS_INTERNAL, isInternal);
        return eventRecord;
    }

    /**
     * Unlike buildEventWithPlugin, the event name, app id, channel, user id and name, and time
     * come from the ApiEvent, and the plugin id always comes from the configuration. The app id
     * does not depend on isAd, and a COMPONENT key is added. event, configuration and
     * sessionManager must be non-null.
     */
    public static JSONObject buildApiEvent(ApiEvent event, Configuration configuration,
        OneTrack.IEventHook hook, SessionManager sessionManager, boolean isInternal, boolean isAd)
        throws JSONException {
        JSONObject eventRecord = new JSONObject();
        Context context = AppContext.getContext();

        eventRecord.put(EventKeys.EVENT_NAME, event.getEventName());
        if (!isInternal) {
            if (SystemInfo.hasInternationalFlag() ? SystemInfo.isInternational() : configuration.isInternational()) { // 海外用户
                // 推荐用户
                if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                    String xrAdId = DeviceUtil.getGsfId(context);
                    if (!TextUtils.isEmpty(xrAdId)) {
                        eventRecord.put(EventKeys.XRSST, xrAdId);
                    }
                }
            } else { // 国内用户
                String imeiList = DeviceUtil.getImeiHashList(context).toString();
                eventRecord.put(EventKeys.IMEI, imeiList);
                eventRecord.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }

            eventRecord.put(EventKeys.SSID, SsidManager.getInstance().getSsid());
            eventRecord.put(EventKeys.PLUGINS_VERSION_NAME, configuration.getPluginId());
            // User info is added only when both the id and the name are non-empty; if either is
            // missing, neither key is written.
            if (!TextUtils.isEmpty(event.getUserId()) && !TextUtils.isEmpty(event.getUserName())) {
                eventRecord.put(EventKeys.T_USER_ID, event.getUserId());
                eventRecord.put(EventKeys.USER_NAME, event.getUserName());
            }
            eventRecord.put(EventKeys.E_SRF, SystemInfo.getESrf());
        }
        eventRecord.put(EventKeys.IS_AD, isAd);
        eventRecord.put(EventKeys.HLDYS, DeviceUtil.getHldys());
        eventRecord.put(EventKeys.GAID, DeviceUtil.getAdvertisingIdValue(context));
        eventRecord.put(EventKeys.TM_ZONE, StringDecoder.decode(new byte[]{}, 110));
        eventRecord.put(EventKeys.HRDWR, SystemInfo.getHardware());
        eventRecord.put(EventKeys.HRDWR_SFT_VER, SystemInfo.getHardwareSoftwareVersion());
        eventRecord.put(EventKeys.HR_SRL_NUM, SystemInfo.getHardwareSerialNumber());
        eventRecord.put(EventKeys.PCKG_NAME, AppContext.getPackageName());
        eventRecord.put(EventKeys.TIME, event.getTime());//带入event产生的时间
        eventRecord.put(EventKeys.SDK_VER, SystemInfo.getSdkVersion());
        eventRecord.put(EventKeys.NET_STAT, NetworkUtils.getNetType(context).toString());
        eventRecord.put(EventKeys.ROM_VER, SystemInfo.getRomVersion());
        eventRecord.put(EventKeys.VENDOR, StringDecoder.decode(new byte[]{}, 228));

        // Taken from the event whatever isAd is, so IS_AD here is only a flag.
        eventRecord.put(EventKeys.APP_ID, event.getAppId());
        eventRecord.put(EventKeys.PCKG_VERSION_NAME, AppContext.getAppVersionName());
        String channel = TextUtils.isEmpty(event.getChannel()) ? ByteStringDecoder.decode(new byte[]{}, 62) : event.getChannel(); // 设置默认渠道
        eventRecord.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP; // 设置默认模式
        eventRecord.put(EventKeys.MODE, mode.getType());
        String country = RegionUtil.getCountry(Prefs.getRegion());
        eventRecord.put(EventKeys.COUNTRY, country);
        if (Logger.debugEnabled) {
            eventRecord.put(EventKeys.DEBUG, true);
        }
        eventRecord.put(EventKeys.MIUI_VERSION_NAME, sessionManager.getVersionName());
        eventRecord.put(EventKeys.MIUI_VERSION_CODE, DeviceUtil.getDeviceProperty());
        eventRecord.put(EventKeys.IS_INTERNAL, isInternal);
        // COMPONENT appears only in records built from an ApiEvent.
        eventRecord.put(EventKeys.COMPONENT, ByteStringDecoder.decode(new byte[]{}, 0));
        return eventRecord;
    }


    /**
     * Reads the stored user id and name and writes them only as a pair, so a record never holds
     * one without the other.
     */
    private static void addAccountInfo(JSONObject eventRecord, Context context)
        throws JSONException {
        String userId = Prefs.getUserId();
        String userName = Prefs.getUserName();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            eventRecord.put(EventKeys.T_USER_ID, userId);
            eventRecord.put(EventKeys.USER_NAME, userName);
        }
    }

    /**
     * A non-empty pluginId wins; null or "" falls back to the configured plugin id, which is what
     * buildEvent relies on.
     */
    private static void addPluginInfo(JSONObject eventRecord,
        Configuration configuration, String pluginId) throws JSONException {

        if (!TextUtils.isEmpty(pluginId)) {
            eventRecord.put(EventKeys.PLUGINS_VERSION_NAME, pluginId);
        } else {
            eventRecord.put(EventKeys.PLUGINS_VERSION_NAME, configuration.getPluginId());
        }
    }

    /**
     * Each key is decoded once when this class first initializes. The fields are public and not
     * final, so assigning one changes the key used by every later record.
     */
    public static class EventKeys {
        public static String EVENT_NAME = ByteStringDecoder.decode(new byte[]{}, 216);
        public static String IMEI = ByteStringDecoder.decode(new byte[]{}, 50);
        public static String OAID = StringDecoder.decode(new byte[]{}, 120);
        public static String EVENT_ID_STR = ByteStringDecoder.decode(new byte[]{}, 212);
        public static String XRSST = ByteStringDecoder.decode(new byte[]{}, 228);
        public static String BALL_CODE = StringDecoder.decode(new byte[]{}, 91);
        public static String SSID = StringDecoder.decode(new byte[]{},
                250);
        public static String HLDYS = ByteStringDecoder.decode(new byte[]{}, 189);
        public static String GAID = StringDecoder.decode(new byte[]{}, 199);
        public static String TM_ZONE = StringDecoder.decode(new byte[]{}, 179);
        public static String HRDWR = ByteStringDecoder.decode(new byte[]{}, 231);
        public static String HRDWR_SFT_VER = StringDecoder.decode(new byte[]{}, 92);
        public static String HR_SRL_NUM = ByteStringDecoder.decode(new byte[]{}, 156);
        public static String APP_ID = ByteStringDecoder.decode(new byte[]{}, 37);
        public static String PCKG_NAME = ByteStringDecoder.decode(new byte[]{}, 1);
        public static String PCKG_VERSION_NAME = StringDecoder.decode(new byte[]{}, 11);
        public static String CHANNEL = ByteStringDecoder.decode(new byte[]{}, 92);
        public static String TIME = ByteStringDecoder.decode(new byte[]{}, 237);
        public static String SDK_VER = StringDecoder.decode(new byte[]{}, 236);
        public static String NET_STAT = StringDecoder.decode(new byte[]{}, 37);
        public static String ROM_VER = StringDecoder.decode(new byte[]{}, 36);
        public static String PLUGINS_VERSION_NAME = ByteStringDecoder.decode(new byte[]{},
                64);
        public static String VENDOR = StringDecoder.decode(new byte[]{}, 22);
        public static String T_USER_ID = StringDecoder.decode(new byte[]{}, 34);
        public static String USER_NAME = StringDecoder.decode(new byte[]{}, 142);
        public static String E_SRF = StringDecoder.decode(new byte[]{}, 163);
        public static String MODE = ByteStringDecoder.decode(new byte[]{},
                230);
        public static String COUNTRY = ByteStringDecoder.decode(new byte[]{}, 70);
        public static String DEBUG = ByteStringDecoder.decode(new byte[]{}, 107);
        public static String MIUI_VERSION_NAME = ByteStringDecoder.decode(new byte[]{}, 213);
        public static String MIUI_VERSION_CODE = StringDecoder.decode(new byte[]{},
                237);
        public static String IS_AD = ByteStringDecoder.decode(new byte[]{}, 126);
        public static String IS_INTERNAL = ByteStringDecoder.decode(new byte[]{}, 253);
        public static String IS_INTERNATIONAL = ByteStringDecoder.decode(new byte[]{}, 212);
        public static String COMPONENT = StringDecoder.decode(new byte[]{},
                104);
        // Property of a tracked event that lists its monitor urls (EventBatch)
        public static String KEY_RESERVED_H = "monitor_urls";
    }

}
