/*
 * Loads a rewarded-video ad and prepares it for display. loadAd sends a request to the shared
 * AdLoader, and handleAdsLoaded takes the first returned ad on a background executor. applyAdInfo
 * then resolves each asset (image, icon, app screenshots, video), either from the shared cache or
 * by queuing a download. Four ready flags and three screenshot maps track progress;
 * ResourceListener updates them as downloads finish or fail, and checkAllAssetsReady reports
 * success on the main thread once every flag is set. show stores the interaction listener in
 * Placeholder under the ad id and starts one of two SDK activities, while release drops that entry
 * and the cache listener.
 */
package reward.video.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.util.Logger;
import app.util.SizeResolver;
import app.util.ThreadUtils;
import app.util.error.AdErrorInfo;
import app.util.io.ApkInstallUtil;
import strcodec.core.impl.text.decoder.ByteStringDecoder;
import strcodec.core.impl.text.decoder.StringDecoder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardVideoLoader {

    /**
     * The ad currently being prepared; set by applyAdInfo and read by the cache callbacks, show
     * and release, so it stays null until an ad arrives.
     */
    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * Derived from the ad in handleAdsLoaded; it decides whether the icon and the screenshots are
     * downloaded.
     */
    public RewardTemplateType templateType;
    public ResourceCacheManager resourceCache;
    /**
     * At most one listener is registered with the cache at a time; it is created lazily by
     * downloadAsset and cleared when loading ends in success, asset failure or release.
     */
    public ResourceListener cacheListener;

    /**
     * Each flag turns true when its asset is cached, downloaded or not needed; checkAllAssetsReady
     * requires all four.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;

    /**
     * Keyed by screenshot URLs that needed downloading: done means the download answered either
     * way, and pending turns true only on a successful store. screenshotPaths holds local files
     * for both cached and downloaded screenshots.
     */
    public final Map<String, Boolean> screenshotDone = new HashMap<>();
    public final Map<String, Boolean> screenshotPending = new HashMap<>();
    public final Map<String, String> screenshotPaths = new HashMap<>();
    /**
     * Rebuilt on every show call.
     */
    public Intent launchIntent;
    /**
     * Uses the shared cache for downloading and caching image/video/icon resources.
     */
    public RewardVideoLoader() {
        resourceCache = MediaCache.getInstance();
    }

    public void loadAd(String placementId, RewardVideoAd.RewardVideoLoadListener listener) {
        // The flags are reset so a reused loader cannot report readiness left over from a previous
        // ad; the screenshot maps are cleared later, and only when screenshots are needed.
        loadListener = listener;
        imageReady = false;
        videoReady = false;
        iconReady = false;
        screenshotsReady = false;

        AdRequest request = new AdRequest();
        // The request carries type 1, the placement and an ad id of "0"; the outcome comes back
        // through loadCallback, either handing ads to handleAdsLoaded or failing straight to
        // notifyLoadFailed on the caller's thread.
        request.type = 1;
        request.placement = placementId;
        request.adId = String.valueOf(0);
        request.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                handleAdsLoaded(ads);
            }

            @Override
            public void onLoadFailed(AdErrorInfo error) {
                notifyLoadFailed(error);
            }
        };
        AdLoader.getInstance().onLoad(request);
    }

    /**
     * Receives loaded ad data and starts downloading resources.
     */
    public final void handleAdsLoaded(final List<BaseAdInfo> ads) {
        ThreadUtils.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list, or a null first entry, ends the load with ERROR_2001; only
                // the first ad is used even if several arrive.
                if (ads == null || ads.size() <= 0) {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo ad = ads.get(0);
                if (ad == null) {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                // onAdRequestSuccess fires before any asset is fetched, so the listener hears of
                // request success ahead of load success or failure.
                if (loadListener != null) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 96));
                    loadListener.onAdRequestSuccess();
                }

                // templateType must be set before applyAdInfo, which reads it for the icon and
                // screenshot decisions.
                templateType = RewardTemplateType.typeOf(ad);
                ClickTracker.track(ad.getId(), ad);
                reportDspWeight(ad);
                applyAdInfo(ad);
            }
        });
    }

    /**
     * Hands the DSP weights to the load listener through reflection when the listener is of the expected class.
     */
    public final void reportDspWeight(BaseAdInfo ad) {
        if (ad.getDspWeight() == null) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 106));
            return;
        }

        try {
            // Reflection runs only when the listener's class name contains the given text; any
            // lookup or invocation error is logged and swallowed, so loading continues.
            if (loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 99))) {
                Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 82));
                Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 160), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, ad.getDspWeight());
            }
        } catch (Exception e) {
            Logger.debugThrowable(ByteStringDecoder.decode(new byte[]{}, 75), ByteStringDecoder.decode(new byte[]{}, 155), e);
        }
    }

    public final void applyAdInfo(BaseAdInfo ad) {
        // adInfo is set first because checkAllAssetsReady and the cache callbacks read it.
        adInfo = ad;

        String imgUrl = ad.getAssetImageUrl();
        // An ad with no image URL counts as image-ready; otherwise a cached copy is used at once,
        // or a download is queued and imageReady stays false until onStored.
        if (!TextUtils.isEmpty(imgUrl)) {
            String localImg = resourceCache.getPath(imgUrl, ad.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localImg)) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 242));
                downloadAsset(imgUrl, ad.isUseMsaDiskLruCache());
            } else {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 194));
                ad.setImgLocalPath(localImg);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        // The icon is fetched for supported template types, or for unsupported ones whose template
        // needs the app icon; in every other case it counts as ready.
        if (!SizeResolver.isUnsupportedType(adInfo.getTemplateType()) || templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String localIcon = resourceCache.getPath(iconUrl, ad.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localIcon)) {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 59));
                    downloadAsset(iconUrl, ad.isUseMsaDiskLruCache());
                } else {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 31));
                    ad.setIconLocalPath(localIcon);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // Screenshots are gathered only for unsupported template types using TEMPLATE_6 or its
        // horizontal form; the maps are cleared here so entries from a previous ad do not linger.
        if(SizeResolver.isUnsupportedType(adInfo.getTemplateType())&&  (templateType == RewardTemplateType.TEMPLATE_6 || templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            screenshotPending.clear();
            screenshotDone.clear();
            screenshotPaths.clear();

            List<String> screenshotUrls = ad.getAppScreenshotUrls();
            for (String url : screenshotUrls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                // Cached screenshots go straight into screenshotPaths and are never tracked in the
                // done or pending maps.
                String localPath = resourceCache.getPath(url, ad.isUseMsaDiskLruCache());
                if (!TextUtils.isEmpty(localPath)) {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 208));
                    screenshotPaths.put(url, localPath);
                    continue;
                }

                // Example: three URLs, one cached and two not, leave one path and two false
                // entries in each map, so allScreenshotsDone stays false until both downloads
                // report back.
                screenshotPending.put(url, false);
                screenshotDone.put(url, false);
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 129));
                downloadAsset(url, ad.isUseMsaDiskLruCache());
            }

            // When no screenshot needed downloading, screenshotDone is empty and screenshots are
            // ready immediately.
            if (allScreenshotsDone()) {
                ad.setAppScreenshotsLocalPath(screenshotPaths);
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }

        // Non-video ads count as video-ready; for video ads a cached file is used or a download is
        // queued.
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String localVideo = resourceCache.getPath(videoUrl, ad.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localVideo)) {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 19));
                downloadAsset(videoUrl, ad.isUseMsaDiskLruCache());
            } else {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 194));
                ad.setVideoLocalPath(localVideo);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // If every asset was already cached or absent, this completes the load right here on the
        // executor thread; otherwise the final call comes from onStored.
        checkAllAssetsReady();
    }

    public final void checkAllAssetsReady() {
        // The video frame is grabbed and stored under the ad id before success is posted, and the
        // cache listener is removed so later cache events no longer reach this loader.
        if (imageReady && videoReady && iconReady && screenshotsReady) {
            Placeholder placeholder = Placeholder.getInstance();
            placeholder.setFrame(adInfo.getId(), loadVideoFrame());
            notifyReadyOnMainThread();
            resourceCache.removeListener(cacheListener);
            cacheListener = null;
        }
    }

    public final boolean allScreenshotsDone() {
        // Returns true when every tracked URL has been answered; an empty map counts as all done,
        // and null values are treated as done.
        if (screenshotDone.isEmpty()) {
            return true;
        }

        Iterator<Map.Entry<String, Boolean>> iterator = screenshotDone.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> item = iterator.next();
            Boolean done = item.getValue();
            if (done != null && !done) {
                return false;
            }
        }

        return true;
    }

    public final boolean hasPendingScreenshot() {
        // Returns true when the map is empty or at least one tracked screenshot was stored, and
        // false only when every tracked download failed.
        if (screenshotPending.isEmpty()) {
            return true;
        }

        Iterator<Map.Entry<String, Boolean>> iterator = screenshotPending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> item = iterator.next();
            Boolean pending = item.getValue();
            if (pending != null && pending) {
                return true;
            }
        }

        return false;
    }

    /**
     * Receives cache results for each URL this loader queued, matching them against the current
     * ad's image, icon, video and tracked screenshots, in that order.
     */
    public class ResourceListener implements ResourceCacheManager.Listener {

        @Override
        public void onFailed(String url) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 13) + url);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotDone.containsKey(url)) {
                    // A failed screenshot is marked done but not pending; once all are done,
                    // screenshots count as ready only if hasPendingScreenshot finds at least one
                    // stored.
                    screenshotDone.put(url, true);
                    screenshotPending.put(url, false);
                    if (allScreenshotsDone()) {
                        screenshotsReady = hasPendingScreenshot();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }

            // The load fails with ERROR_3000 when the failed URL is the image, video or icon, or
            // whenever screenshots are not ready at this point; the failure is posted to the main
            // thread and the listener detaches so no further callbacks arrive.
            boolean criticalFailed = adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl())
                    || TextUtils.equals(url, adInfo.getIconUrl())
                    || !screenshotsReady);
            if (criticalFailed) {
                postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                resourceCache.removeListener(this);
                cacheListener = null;
            }
        }

        @Override
        public void onStored(String url) {
            // Each stored URL records its local path from the cache, and checkAllAssetsReady runs
            // after every store, matched or not.
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 201));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(resourceCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (screenshotDone.containsKey(url)) {
                    screenshotDone.put(url, true);
                    // Marking pending true records at least one success, which
                    // hasPendingScreenshot relies on if other screenshots later fail.
                    screenshotPending.put(url, true);
                    screenshotPaths.put(url, resourceCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                    if (allScreenshotsDone()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }

            checkAllAssetsReady();
        }
    }

    public final void downloadAsset(String url, boolean useMsaDiskLruCache) {
        // The listener is registered once per load, before the first enqueue, so results of the
        // first download already have a listener to reach.
        if (cacheListener == null) {
            cacheListener = new ResourceListener();
            resourceCache.addListener(cacheListener);
        }
        resourceCache.enqueue(url, useMsaDiskLruCache);
    }

    public final Bitmap loadVideoFrame() {
        // Returns null when the local video path does not exist, as for ads whose video was never
        // stored.
        String path = adInfo.getVideoLocalPath();
        if (!ApkInstallUtil.exists(path)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = 0;
            try {
                // METADATA_KEY_DURATION is in milliseconds and getFrameAtTime takes microseconds,
                // hence the factor 1000: a 15000 ms clip asks for the sync frame closest to
                // 15,000,000 µs, its end. An unparsable duration falls back to 0, the start.
                duration = Long.parseLong(durationText);
            } catch (Exception e) {
                duration = 0;
            }

            frame = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 108), ByteStringDecoder.decode(new byte[]{}, 102));
            retriever.release();
        } catch (Exception e) {
            // Extraction errors are ignored; whatever frame was obtained is returned.
        }
        return frame;
    }

    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener interactionListener) {
        try {
            // Both an ad and an activity are required; otherwise the null checks are logged and
            // nothing starts. Any exception during show is logged and swallowed.
            if (adInfo != null && activity != null) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 131));
                adInfo.setLaunchActivity(activity);
                ClickTracker.track(adInfo.getId(), adInfo);

                buildLaunchIntent(activity);

                Placeholder placeholder = Placeholder.getInstance();
                // The intent carries only the ad id, so the interaction listener is kept in
                // Placeholder under that id and is replaced when a different listener is passed.
                if (placeholder.getListener(adInfo.getId()) != interactionListener) {
                    placeholder.setListener(adInfo.getId(), interactionListener);
                }

                activity.startActivity(launchIntent);
            } else {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{}, 113) + (adInfo == null) + ByteStringDecoder.decode(new byte[]{}, 235) + (activity == null));
            }
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 247), e);
        }
    }

    public final void buildLaunchIntent(Activity activity) {
        // Unsupported template types open RewardVideoAdActivityNew, and all others open
        // RewardVideoAdActivity.
        if (SizeResolver.isUnsupportedType(adInfo.getTemplateType())) {
            launchIntent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            launchIntent = new Intent(activity, RewardVideoAdActivity.class);
        }
        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, 158), adInfo.getId());
    }

    public void release() {
        // Clears the ad id's Placeholder entry and detaches from the cache, stopping further
        // callbacks into this loader.
        if (adInfo != null) {
            Placeholder.getInstance().remove(adInfo.getId());
        }
        resourceCache.removeListener(cacheListener);
        cacheListener = null;
    }

    public final void notifyLoadSuccess() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 59));
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    public final void notifyReadyOnMainThread() {
        // Success is posted to the main thread because checkAllAssetsReady can run on the executor
        // thread or inside a cache callback.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        });
    }

    public final void notifyLoadFailed(AdErrorInfo error) {
        // Called directly for request failures and empty results, and through postLoadFailure for
        // asset failures.
        String errorDesc = ByteStringDecoder.decode(new byte[]{}, 140) + error.getErrorCode() + ByteStringDecoder.decode(new byte[]{}, 248) + error.getErrorMessage();
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 117), errorDesc);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void postLoadFailure(final AdErrorInfo error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }
}
