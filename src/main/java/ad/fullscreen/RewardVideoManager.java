/*
 * Loads, shows and tears down rewarded video ads from the mediation SDK, keyed by each AdInfo's
 * id. loadAd builds a config whose orientation depends on the layout mode; on success it stores
 * the returned ad in the shared map and marks the AdInfo loaded and ready. showAd takes that
 * stored ad, attaches an interaction listener and plays it on the base activity. The close
 * callback leads to closeAd, which reports success or failure from the shared rewarded flag,
 * releases the AdInfo and drops its map entry.
 */
package ad.fullscreen;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import ad.stat.AdReporter;
import app.assets.payload.LogUtils;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.util.codec.TextDecoder;
import app.util.codec.TextUnpacker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {

    /**
     * One flag for the whole manager, not per ad: showAd resets it to false, the video-complete or
     * reward callback sets it to true, and closeAd reads it to choose between success and error.
     */
    private boolean rewarded;

    private String logTag = TextDecoder.decode(new byte[]{}, 230);
    /**
     * Maps AdInfo id to its loaded ad. An entry is added on load success, set to a null value by
     * destroyAd, and removed by closeAd; a null lookup makes showAd report an error.
     */
    private HashMap<Integer, MMRewardVideoAd> ads = new HashMap<Integer, MMRewardVideoAd>();

    public void loadAd(final AdInfo adInfo) {
        // Loading uses the current activity while showing uses the base activity; with no current
        // activity the load is abandoned and reported as an error.
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null){
            LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 182), logTag + TextUnpacker.decode(new byte[]{}, 68));
            adInfo.reportError(TextDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 172), "", "");
            return;
        }
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adInfo.getSlotId());

        LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 61), logTag + TextUnpacker.decode(new byte[]{}, 231));

        // These first image sizes are overwritten by both branches below, so the layout mode alone
        // decides the final dimensions.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = TextDecoder.decode(new byte[]{}, 215);
        adConfig.userId = TextDecoder.decode(new byte[]{}, 189);


        //根据布局模式设置视频横竖屏
        if (SplashConfig.getInstance().getLayoutMode() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            //设置图片分辨率
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;

            //设置 SDK 内部render view的尺寸
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;

        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            //设置图片分辨率
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;

            //设置 SDK 内部render view的尺寸
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        //设置 激励视频的 activity
        adConfig.setRewardVideoActivity(activity);

        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 194), logTag + TextDecoder.decode(new byte[]{}, 147));
                // A second load for the same id replaces the earlier ad in the map without
                // destroying it. The ad is stored before markLoaded and notifyReady, so a show
                // triggered by the ready notice can find it.
                ads.put(adInfo.getId(), mmRewardVideoAd);
                adInfo.markLoaded();
                adInfo.notifyReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String logInfo = logTag + TextDecoder.decode(new byte[]{}, 124) + mmAdError.errorCode +
                        TextDecoder.decode(new byte[]{}, 38) + mmAdError.externalErrorCode + TextUnpacker.decode(new byte[]{}, 73) + mmAdError.errorMessage;
                LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 175), logInfo);
                // The SDK error code becomes the third argument as a string, and the external code
                // and message are joined into the fourth.
                adInfo.reportLoadError(TextDecoder.decode(new byte[]{}, 216), "", mmAdError.errorCode + "", TextUnpacker.decode(new byte[]{}, 93) + mmAdError.externalErrorCode + TextUnpacker.decode(new byte[]{}, 37) + mmAdError.errorMessage);
            }

        });
    }

    public void showAd(final AdInfo adInfo, ActivityHost host) {
        // The ad is looked up before the activity check, but nothing is done with it if there is
        // no base activity.
        MMRewardVideoAd mmRewardVideoAd = ads.get(adInfo.getId());
        Activity activity = SdkManager.getInstance().getBaseActivity();
        if (activity == null) {
            LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 38), logTag + TextDecoder.decode(new byte[]{}, 50));
            adInfo.reportError(TextUnpacker.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 44), "", "");
            return ;
        }
        if (mmRewardVideoAd != null) {
            // Clears any reward state left from an earlier show before this ad's callbacks can set
            // it.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtils.logDebugTagged(TextUnpacker.decode(new byte[]{}, 34), logTag + TextDecoder.decode(new byte[]{}, 136));
                    adInfo.markShown();

                    AdReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String logInfo = logTag + TextUnpacker.decode(new byte[]{}, 114) + mmAdError.errorCode +
                            TextUnpacker.decode(new byte[]{}, 53) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 79) + mmAdError.errorMessage;
                    LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 226), logInfo);
                    adInfo.reportError(TextUnpacker.decode(new byte[]{}, 7), "", mmAdError.errorCode + "", TextUnpacker.decode(new byte[]{}, 75) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 230) + mmAdError.errorMessage);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtils.logDebugTagged(TextUnpacker.decode(new byte[]{}, 85), logTag + TextDecoder.decode(new byte[]{}, 131));
                    // Finishing the video counts as earning the reward, the same as onAdReward, so
                    // either callback is enough for closeAd to report success.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 3), logTag + TextUnpacker.decode(new byte[]{}, 108));
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtils.logDebugTagged(TextUnpacker.decode(new byte[]{}, 18), logTag + TextUnpacker.decode(new byte[]{}, 109));
                    // Closing is the only path in the listener that reaches closeAd; skipping
                    // alone leaves rewarded false, so a skipped and then closed ad reports an
                    // error.
                    closeAd(adInfo);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 189), logTag + TextDecoder.decode(new byte[]{}, 147));
                    adInfo.markClicked();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    LogUtils.logDebugTagged(TextUnpacker.decode(new byte[]{}, 161), logTag + TextDecoder.decode(new byte[]{}, 51));
                    rewarded = true;
                }
            });
            mmRewardVideoAd.showAd(activity);
        } else {
            // Reached when the id was never loaded, its load failed, or destroyAd or closeAd has
            // already cleared it.
            LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 88), logTag + TextDecoder.decode(new byte[]{}, 52));
            adInfo.reportError(TextUnpacker.decode(new byte[]{}, 203), TextUnpacker.decode(new byte[]{}, 98), "", "");
        }
    }

    public void destroyAd(final AdInfo adInfo) {
        try {
            int id = adInfo.getId();
            MMRewardVideoAd ad = ads.get(id);
            if (ad != null) {
                // The key is kept with a null value rather than removed, so later lookups return
                // null just as for an unknown id; any exception from the lookup or destroy is
                // caught and not rethrown.
                ads.put(id, null);
                ad.destroy();
            }
        } catch (Exception e) {

        }
    }

    public boolean isSupported(String... params) {
        // Returns true whatever params are passed.
        return true;
    }

    public void closeAd(AdInfo adInfo){
        if (adInfo != null){
            // Example: a video that played to the end sets rewarded to true, so reportSuccess
            // runs; a video skipped and then closed leaves it false, so reportError runs instead.
            if (rewarded){
                adInfo.reportSuccess();
            } else {
                adInfo.reportError(TextDecoder.decode(new byte[]{}, 29), TextDecoder.decode(new byte[]{}, 152), "", "");
            }
           LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 193), logTag + TextUnpacker.decode(new byte[]{}, 254) + rewarded);
            adInfo.release();
            // Removing through the iterator avoids a ConcurrentModificationException. Because map
            // keys are unique, at most one entry matches the id. The removed ad is not destroyed
            // here.
            if (ads!=null && ads.size() > 0){
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it =  ads.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<Integer, MMRewardVideoAd> entry = it.next();
                    if (entry.getKey().intValue() == adInfo.getId()){
                        it.remove();
                    }
                }
            }
        }
    }
}
