/*
 * Keeps one lazily created OneTrackManager that wraps a OneTrack analytics instance. init turns on
 * network access and builds an SDK-mode configuration with automatic activity tracking off. It
 * then creates the OneTrack instance and sets its debug, disable and test flags. trackEvent
 * forwards each event to that instance and logs the event name. init must run before trackEvent,
 * because oneTrack is only assigned in init.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import strings.core.runtime.codec.impl.SecondStringDecoder;
import strings.core.runtime.codec.impl.StringDecoder;

import sdk.core.config.state.SdkConfig;

import java.util.Map;

public class OneTrackManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile OneTrackManager instance;

    public OneTrack oneTrack;

    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Network access is enabled on the application context before the OneTrack instance is
        // created from it.
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(StringDecoder.decode(new byte[]{},234))
                .setAutoTrackActivityAction(false)
                .setAppId(StringDecoder.decode(new byte[]{},214)).build();

        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // Debug mode copies the SDK-wide flag at init time, so later changes to that flag are not
        // picked up here.
        OneTrack.setDebugMode(SdkConfig.getInstance().isDebug);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(StringDecoder.decode(new byte[]{},85), SecondStringDecoder.decode(new byte[]{},0));
    }



    /**
     * 事件埋点
     *
     * @param eventName 事件名
     * @param extras    埋点属性
     */
    public void trackEvent(String eventName, Map<String, Object> extras) {
        oneTrack.track(eventName, extras);
        String eventInfo = SecondStringDecoder.decode(new byte[]{},63) + eventName;
        MLog.i(SecondStringDecoder.decode(new byte[]{},135), eventInfo);
    }
}
