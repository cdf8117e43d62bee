/*
 * Exposes static entry points that mostly forward one argument to the AdSdk or AdController
 * singletons, and keeps no state of its own. Many method names do not match the method they call,
 * so the callee defines what each call does. Only a few methods do more. trackEvent and loadAd
 * turn boolean results into 1 or 0, and openWebPage builds and starts an intent for
 * TransitionActivity. getDeviceInfo returns the screen size as a string map, reportResult cleans
 * and parses JSON before handing it to AdController, and showAdWithDelay schedules a show through
 * MainThreadUtils.
 */
package com.ixlebex.sdk.bridge;

import android.content.Intent;
import android.os.Looper;

import com.cwiffr.TransitionActivity;

import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdSource;
import adsdk.core.ads.manager.AdSdk;
import app.bootstrap.SdkManager;
import app.assets.payload.DeviceUtils;
import app.assets.payload.IntPair;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.services.ServiceRegistry;
import engine.sdk.app.platform.services.report.AdReporter;
import engine.text.codec.strings.decoder.StringDecoder;
import engine.text.codec.strings.decoder.TextDecoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Статические точки входа, делегирующие вызовы менеджерам рекламы.
 */
public final class SdkBridge
{

    public static void setSessionId(final String sessionId)
    {
        // Despite the method name, the value is only passed to AdSdk.checkAdReady and nothing is
        // stored here.
        AdSdk.getInstance().checkAdReady(sessionId);
    }

    /**
     * @return 1, если отчёт отправлен, иначе 0.
     */
    public static int trackEvent(final String eventName, final String eventPayload)
    {
        AdReporter reporter = ServiceRegistry.adReporter;
        if (reporter != null) {
            // Whether the reporter has this event enabled becomes the first argument of report.
            // With no registered reporter, nothing is sent and 0 is returned.
            boolean forceReport = reporter.isEnabled(eventName);
            return ServiceRegistry.adReporter.report(forceReport, eventName, eventPayload) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Ничего не делает при вызове.
     */
    public static void ignoredCallback(final String unused1, final String unused2)
    {
        // empty
    }

    public static void dismissAd(final String sessionId)
    {
        AdSdk.getInstance().destroyAd(sessionId);
    }

    public static void openWebPage(final String openUrl)
    {
        // The decoded prefix is joined to the address only for the debug log; the intent below
        // carries openUrl unchanged.
        final String hiddenUrl = StringDecoder.decode(new byte[]{}, 194)  + openUrl;

        final String logMsg = StringDecoder.decode(new byte[]{},  241);
        LogUtils.logDebugMessage(logMsg, hiddenUrl);

        // The intent is built from the SDK context but started from the current activity.
        // FLAG_ACTIVITY_NEW_TASK asks Android to start TransitionActivity in a new task.
        final Intent intent = new Intent(SdkManager.getInstance().getContext(), TransitionActivity.class);
        final String extraName = StringDecoder.decode(new byte[]{}, 77);
        intent.putExtra(extraName, openUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * @return 1, если конфигурация загружена и preloadAd вернул true, иначе 0.
     */
    public static int loadAd(final String assetId)
    {
        AdSource adSource = new AdSource();
        // loadValues fills the AdSource from assetId. preloadAd is reached only when loadValues
        // reports success, so a failed load returns 0 without touching AdSdk.
        boolean adFound = adSource.loadValues(assetId);
        if (adFound) {
            return AdSdk.getInstance().preloadAd(adSource) ? 1 : 0;
        }
        return 0;
    }

    public static void preloadAd(final String assetId, final boolean forceLoad)
    {
        // This is the same call as preloadAdWithPriority, with the priority fixed at 0.
        AdSdk.getInstance().updateAdState(assetId, forceLoad, 0);
    }

    public static void release()
    {
        // The call made is expandContainer, and pauseAds below makes the matching shrinkContainer
        // call.
        AdSdk.getInstance().expandContainer();
    }

    public static void pauseAds()
    {
        AdSdk.getInstance().shrinkContainer();
    }

    public static void setAdUnitId(final String adUnitId)
    {
        AdSdk.getInstance().addAd(adUnitId);
    }

    public static void setAppKey(final String clientId)
    {
        // The value is handed to closeAdById, not stored as a key.
        AdSdk.getInstance().closeAdById(clientId);
    }

    public static void setAdConfig(final String clientId, final int value1)
    {
        AdSdk.getInstance().onAdStatus(clientId, value1);
    }

    public static void setScreenSize(final int screenW, final int screenH)
    {
        AdController.getInstance().dispatchAdStatus(screenW, screenH);
    }

    public static HashMap<String, String> getDeviceInfo()
    {
        // The map holds two entries, the pair's first and second values as decimal strings, under
        // decoded keys.
        IntPair screenSize = DeviceUtils.getScreenSize(SdkManager.getInstance().getContext());
        HashMap<String, String> result = new HashMap<>();
        result.put(StringDecoder.decode(new byte[]{}, 241), String.valueOf(screenSize.getFirst()));
        result.put(StringDecoder.decode(new byte[]{}, 54), String.valueOf(screenSize.getSecond()));
        return result;
    }

    public static int getAdStatus(final int isGlobal)
    {
        // The int comes straight from AdSdk.getAdPrice, with isGlobal passed through unchanged.
        return AdSdk.getInstance().getAdPrice(isGlobal);
    }

    public static void initSdk()
    {
        AdController.getInstance().init();
    }

    /**
     * Ничего не делает.
     */
    public static void noopCallback(final int value1)
    {
    }

    /**
     * Проверка основного потока.
     *
     * @return Возвращает является ли основным потоком true или нет false.
     */
    public static boolean isMainThread()
    {
        Looper mainThreadLooper = Looper.getMainLooper();
        Thread mainThread = mainThreadLooper.getThread();
        Thread currentThread = Thread.currentThread();
        // A reference comparison is enough, because the main Looper is bound to a single Thread
        // object.
        return (mainThread == currentThread);
    }

    public static int getState()
    {
        return AdSdk.getInstance().getState();
    }

    public static void reportResult(final int value1, final String contentJson)
    {
        // Both patterns go through String.replaceAll, so they are treated as regular expressions,
        // and every match is removed before logging and parsing.
        String cleanedJson = contentJson.replaceAll(TextDecoder.decode(new byte[]{74}, 106), "").replaceAll(StringDecoder.decode(new byte[]{}, 156), "");

        String logMsg = StringDecoder.decode(new byte[]{}, 229) + value1 + StringDecoder.decode(new byte[]{}, 33) + cleanedJson;
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 131), logMsg);

        // Если в JSON есть id объявления, берётся его описание из AdManager
        AdInfo adInfo = null;
        // Only JSONException is caught here. On malformed JSON, adInfo stays null and the cleaned
        // text is forwarded as it is.
        try {
            JSONObject data = new JSONObject(cleanedJson);
            if (data.has(TextDecoder.decode(new byte[]{}, 24))) {
                // The id is read as a string and converted with Integer.valueOf before the lookup.
                adInfo = AdSdk.getInstance().getAdById(Integer.valueOf(data.getString(TextDecoder.decode(new byte[]{-115, -23}, 228))));
            }
        }
        catch (final JSONException e) {
            e.printStackTrace();
        }

        String resultContent;
        if (adInfo != null) {
            resultContent = adInfo.getContent();
        } else {
            resultContent = cleanedJson;
        }
        // adInfo may be null here. AdController receives the stored ad content when a match was
        // found, and otherwise the cleaned JSON.
        AdController.getInstance().updateAdHolder(value1, resultContent, adInfo);
    }

    public static void showAdWithDelay(final String contentAd)
    {
        // Задержка 100 мс, если строка содержит заданный маркер
        int showDelay = 0;
        // For example, a string containing the marker is posted with a 100 ms delay, and any other
        // string with a delay of 0.
        if (contentAd.contains(StringDecoder.decode(new byte[]{}, 200))) {
            showDelay = 100;
        }
        final String adId = contentAd;
        MainThreadUtils.postDelayed2(new Runnable()
        {
            @Override
            public void run()
            {
                // The ad is looked up by the whole content string, marker included.
                AdSdk.getInstance().showAdById(adId);
            }
        }, showDelay);
    }

    public static void preloadAdWithPriority(final String assetId, final boolean forceLoad, final int priority)
    {
        AdSdk.getInstance().updateAdState(assetId, forceLoad, priority);
    }

    public static void closeAd(final String session_id)
    {
        // Despite the method name, the id is passed to AdSdk.onError.
        AdSdk.getInstance().onError(session_id);
    }
}
