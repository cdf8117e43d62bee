package app.config2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ad.manager.AdInfo;
import app.assets.payload.LogUtils;
import app.bootstrap.SdkManager;
import app.image.cache.ImageCache;

/** Fetches a ready ad's image into the image cache ahead of its show. */
public final class ImageLoadHelper {

    public static void preloadImage(AdInfo adInfo) {
        final String url = adInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageCache.getSharedInstance().loadImage(SdkManager.getInstance().getContext(), url, new ImageCache.ImageCallback() {
            @Override
            public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
            }

            @Override
            public void onLoadFailed(String imageUrl, String error) {
                LogUtils.logDebugTagged("ImageLoadHelper", imageUrl + " " + error);
            }
        });
    }
}
