/*
 * Reads a stored image back from the path recorded for its URL and hands it to one callback.
 * ImageCache.deliverFromCache creates the task and passes it to TaskExecutor. A decoded bitmap is
 * posted to the main thread inside a DeliverBitmapRunnable, while failures call onLoadFailed
 * directly from doInBackground.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.sdk.core.common.task.BackgroundTask;
import app.text.codec.core.decode.StringDecoder;
import app.text.codec.core.decode.ByteStringDecoder;

import java.io.File;

public class LoadFromDiskTask extends BackgroundTask {
    public final ImageCache imageCache;
    public final String url;
    public final ImageCache.ImageCallback callback;

    public LoadFromDiskTask(ImageCache imageCache, String url, ImageCache.ImageCallback callback) {
        this.imageCache = imageCache;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        // The file must still exist; a path that is recorded but whose file has since been deleted
        // reports failure without decoding.
        if (new File(ImageCache.getPathCache(imageCache).get(url)).exists()) {
            try {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 250) + ImageCache.getPathCache(imageCache).get(url));

                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeFile(ImageCache.getPathCache(imageCache).get(url));

                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 113) + (bitmap == null));

                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 29),
                        ByteStringDecoder.decode(new byte[]{}, 166) + bitmap.getByteCount() + ByteStringDecoder.decode(new byte[]{}, 164) + ImageCache.formatBytes(bitmap.getByteCount()));

                if (bitmap != null) {
                    // 回到主线程分发结果
                    MainThreadUtils.getHandler().post(new DeliverBitmapRunnable(this, bitmap));
                }
            } catch (Throwable e) {
                // Any throwable during decoding or logging fails only this task's callback;
                // callbacks served by other tasks or by network loads are unaffected.
                callback.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 70));
                e.printStackTrace();
            }
        } else {
            callback.onLoadFailed(url, StringDecoder.decode(new byte[]{}, 212));
        }
    }
}
