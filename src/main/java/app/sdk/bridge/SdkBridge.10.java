package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;
import com.adconfig.ConfigModuleInitializer;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.TextDecoder;
import app.assets.payload.LogUtils;
import app.bootstrap.SdkManager;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdRecord;
import app.sdk.ad.manager.AdType;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告事件桥接层：将广告回调转发为 EventBus 事件。
 */
public class SdkBridge implements LifecycleObserver, AppRuntime {

    private Map<String, Object> natMap = new HashMap<>();
    private boolean isOpenBanner;
    public int bannerCount = 0;

    /**
     * 注册各类广告回调。
     */
    public void setAdCallback() {
        // 配置加载完成回调
        ConfigModuleInitializer.setAdLoadProcess(new ConfigModuleInitializer.AdConfigCallback() {
            @Override
            public void onLoadFailed(int errCode) {
                LogUtils.logDebug(
                        StringDecoder.decode(new byte[]{}, 239),
                        StringDecoder.decode(new byte[]{}, 34) + errCode);
            }

            @Override
            public void onLoaded() {
                LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 16));
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 248) + isOpenBanner);
                adConfigLoaded();
            }
        });

        AdController.getInstance().registerListener(new AdController.AdEventListener() {

            @Override
            public void onAdStart(AdInfo info, AdType adType,AdRecord record) {

                if (info != null) {
                    LogUtils.logDebug(
                            TextDecoder.decode(new byte[]{}, 171),
                            TextDecoder.decode(new byte[]{}, 72) + info.getSlotName()
                                    + StringDecoder.decode(new byte[]{}, 178) + info.getKey()
                                    + TextDecoder.decode(new byte[]{}, 190) + adType);

                    if (adType == AdType.BANNER) {

                        // Action 匹配时关闭当前Banner
                        if (info.getAction().equals(StringDecoder.decode(new byte[]{}, 113))
                                || info.getAction().equals(StringDecoder.decode(new byte[]{}, 136))) {
                            closeBanner();
                        }
                        Map<String, Object> pgVMap = new HashMap<>();
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 201), info.getKey());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 73), info.getPlacement());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 142), info.getTitle());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 170), info.getUrl());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 203), info.getType());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 186), info.getAction());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 151), 0);
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 244), 3);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 162), info.getPriority());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 81), info.getExtra());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 180), info.isFullscreen() ? 0 : 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 95), info.getSessionId());
                        Placeholder point = new Placeholder(pgVMap);
                        EventBus.getDefault().post(point);
                    } else {
                        Map<String, Object> pgVMap = new HashMap<>();
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 139), info.getKey());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 147), info.getPlacement());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 148), info.getTitle());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 82), info.getUrl());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 20), info.getType());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 92), info.getAction());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 164), 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 161), 3);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 137), info.getPriority());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 217), info.getExtra());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 160), info.isFullscreen() ? 0 : 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 96), info.getSessionId());
                        Placeholder point = new Placeholder(pgVMap);
                        point.setToken(record.getToken());
                        EventBus.getDefault().post(point);
                    }
                }
            }

            @Override
            public void onAdProgressChanged(AdInfo info, int progress) {
                if (info != null) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 120), TextDecoder.decode(new byte[]{}, 0) + progress + TextDecoder.decode(new byte[]{}, 30) + info.getAction() + StringDecoder.decode(new byte[]{}, 210) + info);
                    if (progress == AdInfo.PROGRESS_CHANGED) {
                        if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 109)) ||
                                info.getAction().equals(StringDecoder.decode(new byte[]{}, 72))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 79)) && isSameAdParam(info)) {
                                Map<String, Object> pgVMap = new HashMap<>();
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 167), info.getKey());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 113), info.getPlacement());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 86), info.getTitle());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 110), info.getUrl());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 80), info.getType());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 8), info.getAction());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 210), 0);
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 1), 3);
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 181), info.getPriority());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 129), info.getExtra());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 53), info.isFullscreen() ? 0 : 1);
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 226), info.getSessionId());
                                Placeholder point = new Placeholder(pgVMap);
                                natMap.remove(info.getKey());
                                EventBus.getDefault().post(new AdReporter(21, point.toString()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(AdInfo info) {
                if (info != null) {
                    LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 203), TextDecoder.decode(new byte[]{}, 158) + info.getAction());
                    // Action 匹配时关闭当前广告
                    if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 25))) {
                        closeAd(info.getKey());
                    }

                    Placeholder point = new Placeholder(info.getKey(), info.getPlacement(), info.getTitle(), info.getUrl(),
                            info.getType(), info.getAction(), 0, 0,
                            info.getPriority(), info.getExtra(), info.isFullscreen());
                    EventBus.getDefault().post(point);

                }
            }

            @Override
            public void onAdLoaded(AdInfo info) {
                if (info != null) {
                    Placeholder point = new Placeholder(info.getKey(), info.getPlacement(), info.getTitle(), info.getUrl(),
                            info.getType(), info.getAction(), 0, 2,
                            info.getPriority(), info.getExtra(), info.isFullscreen());
                    EventBus.getDefault().post(point);
                }
            }
        });

        AdController.getInstance().registerAdListener(new AdController.AdListener() {

            @Override
            public void onAdProgress(int i) {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 229) + i);
                EventBus.getDefault().post(new AdReporter(25, TextDecoder.decode(new byte[]{}, 253), i + ""));
            }

            @Override
            public void onAdReady() {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 211), TextDecoder.decode(new byte[]{}, 246));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 147), TextDecoder.decode(new byte[]{}, 150)));
            }

            @Override
            public void onAdError() {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 152));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 69), TextDecoder.decode(new byte[]{}, 129)));
            }

            @Override
            public void onAdShow() {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 122));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 221)));
            }

        });

        if (SdkManager.getInstance().getActivity() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000L);
        }
    }
}
