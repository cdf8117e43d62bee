/*
 * Loads one splash ad and shows it once its image has a local file path. loadAd stores the
 * container and listener, clears the container on the main thread and passes a type-1 request to
 * AdLoader. Its callback sends the returned list to handleAdList and any error to notifyFailure.
 * The first ad's image is either read from the cache at once or downloaded through an
 * ImageCallback. Success reaches notifyAdReady and failure reaches notifyFailure, and both read
 * the container and listener fields that loadAd set.
 */
package ad.splash.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import app.util.Logger;
import app.util.ThreadUtils;
import app.util.error.AdErrorInfo;
import strings.codec.StringCodec;
import strings.codec.StringDecoder;

import java.util.List;

/**
 * Splash ad loader - loads and manages splash ad lifecycle.
 */
public class SplashAdLoader {

    /**
     * Set by loadAd and later passed to requester.show, so loadAd must run before any ad is shown.
     */
    public ViewGroup container;
    public SplashAd.SplashAdListener listener;
    public SplashAdController requester = new SplashAdController();
    /**
     * Shared cache, so its listeners can receive events for downloads other than this loader's.
     */
    public ResourceCacheManager imageCache = MediaCache.getInstance();
    public ImageCallback pendingCallback;

    public void loadAd(ViewGroup container, String placement,
                       SplashAd.SplashAdListener listener) {
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 68), new Object[]{});
        this.container = container;
        // The views are removed later on the main thread, not during this call, so a caller
        // running on another thread gets back before the container is cleared.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();
            }
        });
        this.listener = listener;

        AdRequest request = new AdRequest();
        request.type = 1;
        request.placement = placement;
        // The request always carries the ad id "0" and type 1, whatever placement is given.
        request.adId = String.valueOf(0);
        request.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                Logger.debug(StringCodec.decode(new byte[]{}, 88),
                        StringDecoder.decode(new byte[]{}, 115));
                handleAdList(ads);
            }

            @Override
            public void onLoadFailed(AdErrorInfo error) {
                String errMsg = StringCodec.decode(new byte[]{}, 15) + error.getErrorCode();
                Logger.error(StringDecoder.decode(new byte[]{}, 4), errMsg);
                notifyFailure(error);
            }
        };

        AdLoader.getInstance().onLoad(request);
    }

    /**
     * The do/while(false) lets each check break out to the single failure report below. An empty
     * list, a null list or a null first element all give ERROR_2001.
     */
    public final void handleAdList(List<BaseAdInfo> adInfoList) {
        AdErrorInfo errorInfo = null;
        do {
            if (adInfoList == null || adInfoList.size() <= 0) {
                errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
                break;
            }
            // Only the first ad is used, and the rest of the list is ignored.
            BaseAdInfo baseAdInfo = adInfoList.get(0);
            if (baseAdInfo != null) {
                loadAdImage(baseAdInfo);
                errorInfo = null;
                break;
            }
            errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
        } while (false);

        if (errorInfo != null) {
            notifyFailure(errorInfo);
        }
    }

    public final void handleError(AdErrorInfo error) {
        notifyFailure(error);
    }

    /**
     * Releases only the requester and leaves any image listener registered with the cache.
     */
    public void destroy() {
        Logger.debug(StringCodec.decode(new byte[]{}, 126),
                StringDecoder.decode(new byte[]{}, 188));
        if (requester != null) {
            requester.release();
        }
    }

    /**
     * If the cache already has a path, the ad is ready at once. Otherwise a listener is registered
     * and the download is queued, and readiness is reported later from ImageCallback.
     */
    public final void loadAdImage(BaseAdInfo baseAdInfo) {
        String imgUrl = baseAdInfo.getAssetImageUrl();
        String imgPath = imageCache.getPath(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (TextUtils.isEmpty(imgPath)) {
            Logger.debugAll(StringCodec.decode(new byte[]{}, 234), new Object[]{});
            ImageCallback callback = new ImageCallback(baseAdInfo);

            // The listener is added before enqueue so that a store event raised by that enqueue
            // call can reach it.
            imageCache.addListener(callback);
            imageCache.enqueue(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
            return;
        }
        Logger.debugAll(StringCodec.decode(new byte[]{}, 29), new Object[]{});
        baseAdInfo.setImgLocalPath(imgPath);
        notifyAdReady(baseAdInfo);
    }

    /**
     * The listener hears onAdLoaded before the requester renders the ad into the container.
     */
    public final void notifyAdReady(BaseAdInfo baseAdInfo) {
        if (listener != null) {
            listener.onAdLoaded();
        }
        requester.show(baseAdInfo, this.container, this.listener);
    }

    /**
     * Always logs the code and message, and only forwards them when a listener is set.
     */
    public final void notifyFailure(AdErrorInfo error) {
        String message = StringDecoder.decode(new byte[]{}, 127) + error.getErrorCode()
                + StringCodec.decode(new byte[]{}, 241) + error.getErrorMessage();
        Logger.error(StringDecoder.decode(new byte[]{}, 108), message);
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public class ImageCallback implements ResourceCacheManager.Listener {

        public BaseAdInfo adInfo;

        public ImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String url) {
            String message = StringCodec.decode(new byte[]{}, 188) + url;
            Logger.error(StringDecoder.decode(new byte[]{}, 205), message);
            // Events for other URLs are ignored, because the shared cache reports every download.
            if (adInfo != null
                    && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                handleError(new AdErrorInfo(MimoAdError.ERROR_3000));
                // Removing itself after the first matching event stops a later event for the same
                // URL from reporting twice.
                imageCache.removeListener(ImageCallback.this);
                pendingCallback = null;
            }
        }

        @Override
        public void onStored(String url) {
            Logger.debugAll(StringCodec.decode(new byte[]{}, 251), new Object[]{});
            if (adInfo != null
                    && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                // The path is looked up again with the same cache flag used when the download was
                // queued.
                adInfo.setImgLocalPath(imageCache.getPath(url, adInfo.isUseMsaDiskLruCache()));
                notifyAdReady(adInfo);
                imageCache.removeListener(ImageCallback.this);
                pendingCallback = null;
            }
        }
    }
}
