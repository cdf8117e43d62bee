/*
 * Loads one feed ad and makes its image and video available locally before reporting it ready.
 * loadAd sends a request through the shared AdLoader, and bindAdInfo stores the first returned ad
 * and tells the listener the request succeeded. Each asset is then either found in the media cache
 * or queued for download. The imageReady and videoReady flags are shared between that synchronous
 * cache check and the asynchronous AssetCallback. tryFinishLoad reports resource-cached on the
 * main thread once both flags are set, and the rendering methods then use the stored ad info.
 */
package ad.feed.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.util.Logger;
import app.util.ThreadUtils;
import app.util.error.AdErrorInfo;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import ad.request.queue.AdLoadCallback;

import strings.codec.runtime.util.decoder.StringDecoder;
import strings.codec.runtime.util.decoder.ByteStringDecoder;

import java.util.List;

public class FeedAdLoader {
    /**
     * Set by bindAdInfo and null until the first ad arrives; the asset callbacks check it before
     * matching URLs.
     */
    public BaseAdInfo adInfo;
    public FeedAd.FeedLoadListener loadListener;
    /**
     * Registered with the cache lazily on the first download and dropped when loading finishes or
     * fails, so at most one is attached per loader at a time.
     */
    public AssetCallback assetCallback;
    
    /**
     * Both flags start false for each load, and a missing asset counts as ready, so the join in
     * tryFinishLoad never waits on it.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public ResourceCacheManager assetCache;
    public FeedAdView adRenderer;

    public FeedAdLoader() {
        this.assetCache = MediaCache.getInstance();
        this.adRenderer = new FeedAdView();
    }

    public void loadAd(String placement, FeedAd.FeedLoadListener listener) {
        Logger.d(StringDecoder.decode(new byte[]{}, 38), new Object[0]);

        // Resetting the flags here makes a reused loader wait for the new ad's assets rather than
        // keeping readiness from the previous ad.
        this.loadListener = listener;
        this.imageReady = false;
        this.videoReady = false;

        AdRequest request = new AdRequest();
        request.type = 1;
        request.placement = placement;
        request.adId = String.valueOf(0); 
        
        request.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> infos) {
                // Only the first ad of the batch is used; a null or empty list, or a null first
                // entry, reports ERROR_2001 directly.
                if (infos != null && infos.size() > 0) {
                    BaseAdInfo info = infos.get(0);
                    if (info == null) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }

                    Logger.i(StringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 17));
                    bindAdInfo(info);
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onLoadFailed(AdErrorInfo error) {
                String msg = StringDecoder.decode(new byte[]{}, 234) + error.getErrorCode();

                Logger.e(StringDecoder.decode(new byte[]{}, 83), msg);
                notifyLoadFailed(error);
            }
        };

        AdLoader.getInstance().onLoad(request);
    }

    public final void bindAdInfo(BaseAdInfo info) {
        this.adInfo = info;
        // Request success is reported before any asset work, so the listener gets
        // onAdRequestSuccess even if a download fails later.
        notifyRequestSuccess();
        cacheAssets(info);
    }

    /**
     * A non-empty cached path marks the asset ready at once, while an empty path queues a download
     * whose result arrives in AssetCallback. For example, with the image cached and the video not,
     * imageReady becomes true and videoReady stays false, so tryFinishLoad waits for onStored on
     * the video URL.
     */
    public final void cacheAssets(BaseAdInfo info) {
        String imgUrl = info.getAssetImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String localPath = assetCache.getPath(imgUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger.d(StringDecoder.decode(new byte[]{}, 153), new Object[0]);
                cacheResource(imgUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 108), new Object[0]);
                info.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        if (info.isVideoAd()) {
            String videoUrl = info.getVideoUrl();
            String localPath = assetCache.getPath(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger.d(StringDecoder.decode(new byte[]{}, 213), new Object[0]);
                cacheResource(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 29), new Object[0]);
                info.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Needed for the case where both assets were already cached, since then no download
        // callback will ever fire.
        tryFinishLoad();
    }

    public final void cacheResource(String url, boolean isUseMsaLru) {
        // The callback is created only once, so several downloads for the same ad share one
        // registration.
        if (assetCallback == null) {
            assetCallback = new AssetCallback();
            assetCache.addListener(assetCallback);
        }
        assetCache.enqueue(url, isUseMsaLru);
    }

    public class AssetCallback implements ResourceCacheManager.Listener {
        // Download of a resource failed: report an error if it belongs to the current ad
        @Override
        public void onFailed(String originUrl) {
            Logger.e(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 238) + originUrl);
            // Failures for URLs that belong to neither asset of the current ad are ignored.
            if (adInfo != null && (TextUtils.equals(originUrl, adInfo.getAssetImageUrl()) || TextUtils.equals(originUrl, adInfo.getVideoUrl()))) {
                postFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                assetCache.removeListener(this);
                assetCallback = null;
            }
        }

        // Download of a resource finished: store its local path and mark it ready
        @Override
        public void onStored(String originUrl) {
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 219), new Object[0]);
            if (adInfo != null) {
                // The image URL is checked first, so if both URLs were equal only imageReady would
                // be set here.
                if (TextUtils.equals(originUrl, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(assetCache.getPath(originUrl, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(originUrl, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(assetCache.getPath(originUrl, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Called even when the URL matched nothing; it only reports once both flags are true.
            tryFinishLoad();
        }
    }

    // Reports the cached resources only once both image and video are ready
    public final void tryFinishLoad() {
        if (imageReady && videoReady) {
            postResourceCached();
            // Detaching after success stops later cache events from re-reporting the same ad.
            assetCache.removeListener(assetCallback);
            assetCallback = null;
        }
    }

    public final void notifyRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public final void notifyResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    public final void notifyLoadFailed(AdErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void postResourceCached() {
        // Posting keeps the listener on the main thread whatever thread the cache callback ran on.
        ThreadUtils.runOnMainThread(this::notifyResourceCached);
    }
    
    public final void postFailure(AdErrorInfo error) {
        ThreadUtils.runOnMainThread(() -> notifyLoadFailed(error));
    }

    public View getView() {
        if (adRenderer != null) {
            // adInfo is passed as is, so before a successful load the renderer receives null.
            return adRenderer.renderAd(adInfo);
        }
        return null;
    }
    public void setAutoPlay(boolean autoPlay) {
        adRenderer.setVideoMute(autoPlay);
    }
    public void renderAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        // Relies on a completed load, because adInfo is otherwise null.
        adRenderer.bindAd(activity, container, adInfo, listener);
    }

    public void releaseView() {
        if (adRenderer != null) {
            adRenderer.release();
        }
    }
}
