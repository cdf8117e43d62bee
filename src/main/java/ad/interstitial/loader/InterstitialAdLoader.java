/*
 * Loads one interstitial ad, waits until its image, video and icon files are on local disk, then
 * shows it through one of two UI controllers. loadAd resets the readiness flags and sends a
 * request to the shared AdLoader. On a background executor, processAdList takes the first ad and
 * runs either the template path or the plain-asset path. Each path marks already-cached assets
 * ready and queues the rest on the shared cache, whose AssetCallback sets flags as files arrive.
 * tryFinishLoad fires once all flags are true: it takes a cover frame, notifies the listener on
 * the main thread, and detaches the callback; showAd then reads adInfo and coverBitmap.
 */
package ad.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.ads.model.AdRequest;
import app.ads.listener.AdLoader;
import app.util.FastBlur;
import app.util.Logger;
import app.util.SizeResolver;
import app.util.TemplateTypes;
import app.util.ThreadUtils;
import app.analytics2.AnalyticsTracker;
import app.util.error.AdErrorInfo;
import app.util.io.ApkInstallUtil;
import strcodec.runtime.core.impl.text.AltStringDecoder;
import strcodec.runtime.core.impl.text.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdLoader {
    /**
     * A flag turns true in one of three cases: the asset is already cached, its download is
     * stored, or this ad does not need it. tryFinishLoad reports success only when all three are
     * true.
     */
    public boolean imageReady;
    public boolean videoReady;
    public boolean iconReady;
    /**
     * Set when loading completes. It stays null unless the template is a GH, default GH or CD type
     * and the local video file exists.
     */
    public Bitmap coverBitmap;
    public InterstitialTemplateType templateType;
    /**
     * Registered on the shared cache only while downloads are pending. cacheAsset creates it on
     * first use, and it is cleared on completion or when the image fails.
     */
    public AssetCallback assetCallback;
    public final InterstitialUIControllerNew uiControllerNew;
    /**
     * The ad picked from the latest response. prepareAssets or prepareTemplateAd sets it on the
     * executor thread before any download is queued.
     */
    public BaseAdInfo adInfo;
    public final InterstitialUIController uiController;
    public InterstitialAd.InterstitialAdLoadListener adListener;
    /**
     * A singleton shared across the app. Its listeners can be called for URLs of any ad, which is
     * why AssetCallback compares each URL against this ad.
     */
    public final ResourceCacheManager assetCache;

    public InterstitialAdLoader() {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        assetCache = MediaCache.getInstance();
        uiController = new InterstitialUIController();
        uiControllerNew = new InterstitialUIControllerNew();
    }

    public void release() {
        uiController.e();
    }

    public void loadAd(String placementId, InterstitialAd.InterstitialAdLoadListener interstitialAdLoadListener) {
        // Resetting the flags keeps a repeated loadAd from inheriting readiness from the previous
        // ad.
        imageReady = false;
        videoReady = false;
        iconReady = false;
        adListener = interstitialAdLoadListener;
        AdRequest request = new AdRequest();
        request.type = 1;
        request.placement = placementId;
        request.adId = String.valueOf(0);
        AdLoadCallback loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                processAdList(adList);
            }

            @Override
            public void onLoadFailed(AdErrorInfo info) {
                notifyLoadFailed(info);
            }
        };
        request.loadCallback = loadCallback;
        // A success goes through processAdList, which moves the work onto the executor. A failure
        // reaches the listener on whatever thread the loader calls back on.
        AdLoader.getInstance().onLoad(request);
    }

    /**
     * Posts the failure to the main thread; AssetCallback uses this when the image download fails.
     */
    public final void postLoadFailed(final AdErrorInfo info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(info);
            }
        });
    }

    public final void cacheAsset(final String url, boolean useMsaDiskLruCache) {
        // Only the first call per load creates and registers the callback, so one listener serves
        // every pending URL. It binds to adInfo, which the prepare methods set before reaching
        // here.
        if (assetCallback == null) {
            assetCallback = new AssetCallback(adInfo);
            assetCache.addListener(assetCallback);
        }
        assetCache.enqueue(url, useMsaDiskLruCache);
    }

    public final void tryFinishLoad() {
        // Runs after each prepare pass and after every stored download, and does nothing until the
        // last flag flips. For example, with the image cached and the video downloading, the call
        // from prepareAssets returns early, and the one from onStored for the video completes the
        // load.
        if (imageReady && videoReady && iconReady) {
            coverBitmap = extractCoverFrame();
            notifyAdLoadSuccess();
            // Detaching the callback stops later stored downloads from re-entering this method
            // after success has been sent.
            assetCache.removeListener(assetCallback);
            assetCallback = null;
        }
    }

    public final void notifyAdLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The success listener runs first. The analytics event, carrying the request id,
                // the ad and the current time, is sent only when an ad is present.
                adListener.onAdLoadSuccess();
                if (adInfo != null) {
                    String requestId = adInfo.getUpId();
                    BaseAdInfo baseAdInfo = adInfo;
                    long currentTimeMillis = System.currentTimeMillis();
                    AnalyticsTracker.trackAdEvent(requestId, baseAdInfo, StringDecoder.decode(new byte[]{}, 25),
                            null, currentTimeMillis, null);
                }
            }
        });
    }

    public final void notifyLoadFailed(AdErrorInfo info) {
        // A failure with no listener set is dropped.
        if (adListener != null) {
            adListener.onAdLoadFailed(info.getErrorCode(), info.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 225), AltStringDecoder.decode(new byte[]{}, 218));
        if (adListener != null) {
            adListener.onAdRequestSuccess();
        }
    }

    public final void processAdList(final List<BaseAdInfo> adList) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                // A null list, an empty list and a null first element all end in ERROR_2001. Only
                // the first element is ever used.
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo adInfo = adList.get(0);
                    if (adInfo != null) {
                        // The listener hears that the request succeeded before any asset work
                        // starts, so it gets this call even if the assets fail later.
                        notifyRequestSuccess();
                        reportDspWeight(adInfo);
                        // showAd makes the same SizeResolver check to choose its controller, so
                        // the load path and the display path must stay in step.
                        if (SizeResolver.isUnsupportedKey(adInfo.getTemplateType())) {
                            prepareTemplateAd(adInfo);
                        } else {
                            prepareAssets(adInfo);
                        }
                    } else {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    }
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        };
        // Cache lookups and file checks run on the shared executor, off the thread that delivered
        // the response.
        ThreadUtils.EXECUTOR.submit(loadRunnable);
    }

    public final void prepareAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = assetCache.getPath(imageUrl, adInfo.isUseMsaDiskLruCache());
        // When a cached path exists, the image is marked ready now; otherwise it is queued, and
        // AssetCallback.onStored sets the flag later.
        if (!TextUtils.isEmpty(imagePath)) {
            Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 55));
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 55));
            cacheAsset(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // For a non-video ad, the video and icon count as ready, so only the image matters. A
        // video ad also waits on its icon when it has an icon URL.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = assetCache.getPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 67));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            } else {
                Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 172));
                cacheAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            String iconUrl = adInfo.getIconUrl();
            // An empty icon URL counts as ready instead of blocking completion.
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 56));
                    cacheAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 165));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
            videoReady = true;
        }
        // If every needed asset was already cached, this call completes the load at once;
        // otherwise the callback finishes it.
        tryFinishLoad();
    }

    public final void prepareTemplateAd(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // The template type decides whether an icon is needed and, later, which cover frame
        // extractCoverFrame takes.
        this.templateType = InterstitialTemplateType.typeOf(adInfo);
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = assetCache.getPath(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 2));
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 249));
            cacheAsset(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // Unlike prepareAssets, the icon requirement here follows the template type and does not
        // depend on the ad being a video.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Logger.debugAll(StringDecoder.decode(new byte[]{}, 83));
                    cacheAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger.debugAll(StringDecoder.decode(new byte[]{}, 193));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        // Non-video template ads mark the video ready, leaving only the image and, when required,
        // the icon.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = assetCache.getPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 83));
                cacheAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 40));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        tryFinishLoad();
    }

    // Hands the DSP weights to the load listener through reflection, only for matching listener classes.
    public final void reportDspWeight(BaseAdInfo ad) {
        // Without weights, the method logs and returns without touching the listener.
        if (ad.getDspWeight() == null) {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 245), AltStringDecoder.decode(new byte[]{}, 182));
            return;
        }
        try {
            // Matches substrings of the listener's Class.toString(), which includes the "class "
            // prefix and the full name.
            if (adListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 21))
                    || adListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 119))) {
                Class listenerClass = Class.forName(StringDecoder.decode(new byte[]{}, 248));
                Method method = listenerClass.getMethod(StringDecoder.decode(new byte[]{}, 234), JSONArray.class);
                method.setAccessible(true);
                // Any reflection failure is caught and logged, so this step never stops the asset
                // preparation that follows.
                method.invoke(adListener, ad.getDspWeight());
            }
        } catch (Exception e) {
            Logger.debugThrowable(AltStringDecoder.decode(new byte[]{}, 17), AltStringDecoder.decode(new byte[]{}, 158), e);
        }
    }

    // GH templates get a blurred first frame, the others the frame at the end of the video.
    public final Bitmap extractCoverFrame() {
        if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || TemplateTypes.isCdTemplate(adInfo)) {
            String videoPath = adInfo.getVideoLocalPath();
            // Without a local video file there is nothing to read, so no cover is made.
            if (!ApkInstallUtil.exists(videoPath)) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                retriever.setDataSource(videoPath);
                long outTimeMicroseconds;
                if (templateType == InterstitialTemplateType.TEMPLATE_GH
                        || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                    bitmap = FastBlur.blur(retriever.getFrameAtTime(0,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                    Logger.debug(AltStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 139));
                } else {
                    // The duration comes in milliseconds, but getFrameAtTime takes microseconds.
                    // For example, "15000" ms becomes 15,000,000 µs.
                    String videoLength = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long videoLengthMillis = 0;

                    try {
                        // A null or non-numeric duration throws here and leaves 0, so the frame is
                        // taken from the start.
                        videoLengthMillis = Long.parseLong(videoLength);
                    } catch (Exception e) {
                    }


                    outTimeMicroseconds = videoLengthMillis * 1000;

                    bitmap = retriever.getFrameAtTime(outTimeMicroseconds,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Logger.debug(AltStringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 139));
                }
                retriever.release();
            } catch (Exception e) {
            }
            // Any exception from the retriever lands here, and the bitmap already obtained,
            // possibly null, is returned.
            return bitmap;
        }
        return null;
    }

    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        // The new controller is used only when activity and adInfo are both non-null and the
        // template check passes. Otherwise the old controller receives the call even with a null
        // activity or ad.
        if (activity != null && adInfo != null && SizeResolver.isUnsupportedKey(adInfo.getTemplateType())) {
            // The cover frame is handed over before the show call.
            uiControllerNew.a(coverBitmap);
            uiControllerNew.a(activity, adInfo, listener);
        } else {
            uiController.a(activity, adInfo, listener);
        }
    }

    public class AssetCallback implements ResourceCacheManager.Listener {

        /**
         * Captured at creation. onStored reads both this field and the outer adInfo.
         */
        public BaseAdInfo adInfo;

        public AssetCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String url) {
            String info = StringDecoder.decode(new byte[]{}, 87) + url;
            Logger.warn(AltStringDecoder.decode(new byte[]{}, 184), info);
            // Only a failed image aborts the load. A failed video or icon is just logged, and its
            // flag stays false.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                // Detaching here stops further callbacks for this load after the failure is
                // posted.
                assetCache.removeListener(this);
                assetCallback = null;
            }
        }

        @Override
        public void onStored(String url) {
            Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 214));
            if (adInfo != null) {
                // URLs are matched in the order image, video, icon, so a URL shared by two assets
                // sets only the first flag.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(assetCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(assetCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(assetCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Runs for every stored URL, even one not matched above. This has no effect until all
            // three flags are set.
            tryFinishLoad();
        }
    }

}
