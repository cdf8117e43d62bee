/*
 * Collects app events, screens them, adds common fields and routes each one to a local log cache
 * or an exempt save path, while also timing how long activities that implement IBase stay open.
 * init should run first: it resets a stored counter, loads remote rules, syncs time, opens the log
 * database and loads device, reporter and user state. reportEvent passes each event through
 * handleEvent, which may stop it, then fillBaseParams and EventReporter, then dispatchEvent or a
 * cache insert, uploading once 30 records are cached. pageStartTime is shared by
 * onActivityCreated, markResume and onActivityPaused: the first two set it only when it is zero,
 * and a pause uses it up.
 */
package app.device.info;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import app.lib.text.codec.strings.AltStringDecoder;
import app.lib.text.codec.strings.StringDecoder;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.TimeSync;
import app.sdk.core.report.DeviceInfoProvider;
import app.config.store.ConfigManager;
import app.db.LogCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventTracker {
    public static EventTracker instance;
    public Context context;
    public long resumeTime = 0;
    public long pageStartTime= 0;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Forwards straight to ConfigManager, skipping the screening and the added fields that
     * reportEvent applies.
     */
    public void trackEvent(String eventType, HashMap<String, String> param) {
        ConfigManager.getInstance().reportEvent(eventType, param);
    }


    public void onActivityCreated(Activity activity){
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 65),
                StringDecoder.decode(new byte[]{}, 107) + activity.getLocalClassName());
        // Only IBase activities are timed; any other activity is logged and then ignored.
        if (!(activity instanceof IBase)) {
            return;
        }
        // Keeps a start time that is already pending, such as one set by markResume, instead of
        // restarting the timer.
        if (pageStartTime == 0){
            pageStartTime = TimeSync.getInstance().getCurrentDate().getTime();
        }

    }

    public void flushPending() {
        Placeholder.getInstance().flush();
    }

    public String getDailyStatus() {
        long currentTime = TimeSync.getInstance().getCurrentDate().getTime();
        // A missing key yields 0, so a value that was never stored always counts as more than a
        // day old.
        long lastReportTime = MmkvStore.getLong(AltStringDecoder.decode(new byte[]{}, 66), 0);
        // 距离上次记录已超过一天
        if (currentTime - lastReportTime >= 86400000L) {
            return StringDecoder.decode(new byte[]{}, 177);
        }
        return StringDecoder.decode(new byte[]{}, 2);
    }

    public void flushReports() {
        ConfigManager.getInstance().recordLaunchTime();
    }

    public void setCommonParams(Map<String, Object> params) {
        ConfigManager.getInstance().replaceRemoteConfig(params);
    }

    /**
     * Returns true when the event must go no further. The checks run in order: a launch count of 0
     * stops every event; a stored page value that matches a decoded string, combined with a type
     * that remote config does not allow, stops it; and a type found in a remote list (listTypeOf
     * is not -1) is counted and reported through RemoteConfig instead. A return of false lets
     * reportEvent continue.
     */
    public boolean handleEvent(String eventType, Map<String, Object> data) {
        if (ConfigManager.getInstance().getLaunchCount() == 0) {
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 134),
                    AltStringDecoder.decode(new byte[]{}, 43));
            return true;
        }
        String currentPage = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 133), "");
        boolean isPageNormal = StringDecoder.decode(new byte[]{}, 175).equals(currentPage);
        if (isPageNormal && !RemoteConfig.getInstance().isAllowed(eventType)) {
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 129),
                    eventType + StringDecoder.decode(new byte[]{}, 64) + currentPage
                    + StringDecoder.decode(new byte[]{}, 224));
            return true;
        }
        int listType = RemoteConfig.getInstance().listTypeOf(eventType);
        if (listType != -1) {
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 192),
                    StringDecoder.decode(new byte[]{}, 235) + eventType
                    + AltStringDecoder.decode(new byte[]{}, 139) + data);
            RemoteConfig.getInstance().countAndReport(listType, eventType, data);
            return true;
        }
        return false;
    }

    /**
     * Changes params in place. putAll runs last, so any remote config entry with the same key
     * overwrites these base values and the caller's own data.
     */
    public void fillBaseParams(String eventType, Map<String, Object> params) {
        params.put(StringDecoder.decode(new byte[]{}, 72), eventType);
        params.put(StringDecoder.decode(new byte[]{}, 100), TimeSync.getInstance().getCurrentDate().getTime());
        params.put(StringDecoder.decode(new byte[]{}, 91), UUID.randomUUID().toString());
        params.put(AltStringDecoder.decode(new byte[]{}, 255),
                ConfigManager.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 107), 1));
        params.put(StringDecoder.decode(new byte[]{}, 36),
                ConfigManager.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 80), 1));
        // Stored as 1 or 0 depending on the synced flag of TimeSync.
        params.put(AltStringDecoder.decode(new byte[]{}, 29), TimeSync.getInstance().synced ? 1 : 0);
        params.put(StringDecoder.decode(new byte[]{}, 237), TimeSync.getInstance().getElapsedRealtime());
        HashMap<String, String> configMap = ConfigManager.getInstance().remoteConfig;
        if (configMap != null && configMap.size() > 0) {
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 246),
                    AltStringDecoder.decode(new byte[]{}, 221) + configMap);
            params.putAll(configMap);
        }
    }



    public void markResume() {
        // Updated on every resume, while pageStartTime is set only when no start is pending.
        resumeTime = TimeSync.getInstance().getCurrentDate().getTime();
        if (pageStartTime == 0) {
            pageStartTime = TimeSync.getInstance().getCurrentDate().getTime();
        }
    }

    public void onActivityPaused(Activity activity){
        LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 109),
                AltStringDecoder.decode(new byte[]{}, 108) + activity.getLocalClassName());

        if (activity instanceof IBase){
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 194),
                    AltStringDecoder.decode(new byte[]{}, 177) + pageStartTime);
            // Uses the same lock as reportEvent, so reading and clearing pageStartTime cannot
            // interleave with another synchronized call.
            synchronized (this){
                if (pageStartTime > 0){
                    // The millisecond difference is cast to int. Example: a start of 10,000 and a
                    // current time of 13,500 send 3,500.
                    int interval  = (int)(TimeSync.getInstance().getCurrentDate().getTime() - pageStartTime);
                    // Cleared before the report is sent, so the next create or resume starts a new
                    // interval.
                    pageStartTime = 0;
                    if (interval > 0){
                        EventReporter.getInstance().sendReport(interval);
                    }

                }
            }
            // Runs on every IBase pause, whether or not an interval was sent.
            LogCache.getInstance().uploadRecords();
        }
    }


    /**
     * Only one event at a time goes through the pipeline. Any Throwable is printed and swallowed,
     * so a failure never reaches the caller, but the steps before it have already taken effect.
     */
    public synchronized void reportEvent( String eventType, Map<String, Object> data) {
        try {
            // 处理事件
            if (handleEvent(eventType, data)) {
              return;
            }

            // handleEvent may have received null; the map is created only after screening so the
            // later steps can add to it.
            if (data == null) {
                data = new java.util.HashMap<>();
            }

            // For two decoded event types, the ConfigManager parameters are merged first, so
            // fillBaseParams can still overwrite them.
            if (StringDecoder.decode(new byte[]{}, 176).equals(eventType)
                    || StringDecoder.decode(new byte[]{}, 255).equals(eventType)) {
                Map<String, Object> configParams = ConfigManager.getInstance().buildReportParams(eventType, 0);
                data.putAll(configParams);
            }

            // 填充基本参数
            fillBaseParams(eventType, data);

            EventReporter.getInstance().handleEvent( eventType, data);

            // 处理事件分发
            if (!dispatchEvent(eventType, data)) {
                LogCache.getInstance().insertRecord(eventType, new JSONObject(data).toString());
            }

            // 检查是否达到上传条件
            if (LogCache.getInstance().getRecordCount() >= 30) {
                LogCache.getInstance().uploadRecords();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean dispatchEvent( String eventType, Map<String, Object> data) {
        if (RemoteConfig.getInstance().isExempt(eventType)) {
            LogCache.getInstance().saveEvent(eventType, data);
            return true;
        }
        return false;
    }

    /**
     * The steps run in this order and the context is stored before the database uses it. A
     * Throwable stops the remaining steps and is printed and logged, not rethrown.
     */
    public void init(Context context) {
        LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 91), AltStringDecoder.decode(new byte[]{}, 71));
        this.context = context;
        try {
            ConfigManager.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 123), 0);

            RemoteConfig.getInstance().loadConfig();
            // 时间同步
            TimeSync.getInstance().syncTime();
            // 数据库
            LogCache.getInstance().initDatabase(context);
            ConfigManager.getInstance().fetchRemoteConfig();
            DeviceInfoProvider.getInstance().loadDeviceInfo();
            EventReporter.getInstance().loadState();
            Placeholder.getInstance().init();
            ConfigManager.getInstance().loadUserConfig();

            ConfigManager.getInstance().loadRemoteConfig();

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugTagged(AltStringDecoder.decode(new byte[]{}, 88),
                    StringDecoder.decode(new byte[]{}, 244) + e);
        }
    }
    
    public void recordFirstLaunch() {
        // Writes the current time only when the stored value reads as 0.
        long firstLaunchTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 245), 0);
        if (firstLaunchTime == 0) {
            MmkvStore.putLong(AltStringDecoder.decode(new byte[]{}, 4), TimeSync.getInstance().getCurrentDate().getTime());
        }
    }

    public void reportStatus(int status, String enc,String onceID)  {

        // The map built by EventReporter goes through the full reportEvent pipeline, including
        // screening.
        HashMap<String, Object> data = EventReporter.getInstance().buildEventMap(status,enc,onceID);
        reportEvent(AltStringDecoder.decode(new byte[]{}, 174), data);
    }
    public void setTag(String tag) {
        ConfigManager.getInstance().parseUserConfig(tag);
    }
    public void saveToken(String token) {
        // Overwrites any token stored before.
        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 225), token);
    }
}
