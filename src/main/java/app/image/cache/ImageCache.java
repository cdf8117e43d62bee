/*
 * Loads images by URL through one shared instance. It fetches them over OkHttp, stores the bytes
 * in a private app directory under a name hashed from the URL, and keeps URL-to-path pairs in a
 * 500-entry LRU map. loadImage takes one of three routes: a URL whose stored file still decodes is
 * read back by LoadFromDiskTask; a URL already in flight adds its callback to the pending set; any
 * other URL queues a request whose response is stored either raw or recompressed. Network results
 * go through notifySuccess or notifyError, which post to the main thread, call every callback
 * waiting on the URL, and then drop the URL from pendingCallbacks.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.HashUtils;
import app.sdk.core.common.base.SingletonBase;
import app.sdk.core.common.task.TaskExecutor;
import app.text.codec.core.decode.StringDecoder;
import app.text.codec.core.decode.ByteStringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

public class ImageCache extends SingletonBase {

    /**
     * The instance is fetched from SingletonBase by class and cast. All state below lives on that
     * instance, so loads and lookups must go through the same instance to see each other's paths
     * and pending callbacks.
     */
    public static ImageCache getSharedInstance() {
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }

    /**
     * Receives the outcome for one URL. Network results and disk successes arrive through
     * runnables posted to the main-thread handler. Disk failures call onLoadFailed directly from
     * deliverFromCache or from LoadFromDiskTask.doInBackground.
     */
    public interface ImageCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    /**
     * One client is shared by every network load. Requests are enqueued, so their Callback methods
     * run on OkHttp's dispatcher threads, not on the caller's thread.
     */
    public OkHttpClient httpClient = new OkHttpClient();

    /**
     * Maps a URL to the absolute path of its stored file and holds at most 500 entries, evicting
     * the least recently used. Entries are added only by writeToDisk after a successful write.
     * While the map is empty, prepareCacheDir wipes the directory on the next write.
     */
    public LruCache<String, String> pathCache = new LruCache<String, String>(500);
    /**
     * Maps a URL to the callbacks waiting on its network load. Whether a key is present decides
     * whether a repeat request joins an existing load, and whether notifySuccess or notifyError
     * delivers anything. The key is removed once delivery is done.
     */
    public ConcurrentHashMap<String, Set<ImageCallback>> pendingCallbacks =
            new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    // 供内部类使用的静态访问方法
    public static void postError(ImageCache cache, String url, String error) {
        cache.notifyError(url, error);
    }

    public static void clearPending(ImageCache cache, String key) {
        cache.removePending(key);
    }

    public static Bitmap compressAndStore(ImageCache cache, Context context, int quality, String url, Bitmap bitmap) {
        return cache.compressBitmap(context, quality, url, bitmap);
    }

    public static void storeToDisk(ImageCache cache, Context context, String url, byte[] data) {
        cache.writeToDisk(context, url, data);
    }

    public static void postSuccess(ImageCache cache, String url, Bitmap bitmap) {
        cache.notifySuccess(url, bitmap);
    }

    /**
     * Returns the live map itself, so callers see later puts and evictions as they happen.
     */
    public static LruCache<String, String> getPathCache(ImageCache cache) {
        return cache.pathCache;
    }

    public static ConcurrentHashMap<String, Set<ImageCallback>> getPendingCallbacks(ImageCache cache) {
        return cache.pendingCallbacks;
    }

    public static String formatBytes(long size) {
        return formatSize(size);
    }

    /**
     * The context is captured by the network callback and used later for the cache directory and
     * for Glide, so it stays referenced until the response has been handled.
     */
    public void loadImage(Context context, String url, ImageCallback callback) {
        // A hit needs both a recorded path and a file that currently decodes. If the path is
        // recorded but the file no longer decodes, and no load is pending, the URL goes to the
        // network route.
        if (isCached(url)) {
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 129), ByteStringDecoder.decode(new byte[]{}, 169) + url);
            deliverFromCache(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 156) + url);
            Set<ImageCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
        } else {
            try {
                String convertUrl = url;
                // 按需编码 URL 的最后一段
                int pathStartIndex = url.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 238)) + 1;
                if (pathStartIndex > 0) {
                    String path = url.substring(pathStartIndex);
                    // Only the last segment is encoded, and only when needsEncoding finds its
                    // pattern in it, so a segment without a match keeps its exact characters.
                    if (needsEncoding(path)) {
                        path = URLEncoder.encode(path, ByteStringDecoder.decode(new byte[]{}, 42));
                    }
                    // Everything up to and including the separator is kept as is; only the text
                    // after it can change.
                    convertUrl = url.substring(0, pathStartIndex) + path;
                }
                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(convertUrl);
                Request request = builder.build();
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 187) + url);
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 31) + convertUrl);
                // The original URL, not convertUrl, is the key for pendingCallbacks, for pathCache
                // and for the disk file name, so callers look results up by the URL they passed.
                Set<ImageCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                // The key is registered before enqueue so that notifySuccess and notifyError find
                // it whichever OkHttp thread handles the response.
                pendingCallbacks.put(url, callbacks);
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyError(url, ByteStringDecoder.decode(new byte[]{}, 19) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory, and the size decisions below use
                            // this byte count as well as the decoded dimensions.
                            byte[] source = response.body().bytes();
                            Bitmap bitmap;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only outWidth and outHeight, which
                            // computeSampleSize needs, and allocates no pixels.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream inputStream = null;
                            inputStream = new ByteArrayInputStream(source);
                            BitmapFactory.decodeStream(inputStream, null, options);

                            inputStream.close();

                            // 缩放
                            int oversize = source.length / (80 * 1024) - 1;

                            // Limits decoding to about 128*2048 = 262,144 pixels, with no minimum
                            // side. For example, 2000x1500 gives ceil(sqrt(3,000,000/262,144)) =
                            // 4, which is already a power of two, so sampleSize is 4.
                            int sampleSize = ImageCache.computeSampleSize(options, -1, 128 * 2048);

                            options.inSampleSize = sampleSize;

                            if (sampleSize > 1) {
                                // Re-estimates the block count for the downsampled image by
                                // dividing the bytes by sampleSize squared, since each side
                                // shrinks by that factor. For example, 1 MB with sampleSize 4
                                // gives 1,048,576/16/81,920 - 1 = -1.
                                oversize = source.length / (sampleSize * sampleSize) / (80 * 1024) - 1;
                            }

                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 21) + formatBytes(source.length));

                            if (oversize > 1) {
                                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 151) + options.inSampleSize);
                            }

                            options.inJustDecodeBounds = false;
                            // Raw route: only when no downsampling is needed and the payload is
                            // under 80 KB (oversize -1) are the original bytes stored untouched.
                            // Every other case is decoded with the sample size and recompressed.
                            if (sampleSize < 2 && oversize < 0) {
                                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 94));
                                // 网络返回的原始图片数据直接写入磁盘
                                writeToDisk(context, url, source);

                                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 153), ByteStringDecoder.decode(new byte[]{}, 6) + pathCache.get(url));
                                // If the write failed and no path exists for the URL, new File
                                // receives null and throws. The catch below then reports the
                                // exception to every waiting callback.
                                File cachedFile = new File(pathCache.get(url));
                                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 200), cachedFile.exists() + StringDecoder.decode(new byte[]{}, 86) + pathCache.get(url) + StringDecoder.decode(new byte[]{}, 106) + cachedFile.getTotalSpace());

                                if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                    LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 106));
                                    bitmap = decodeBitmap(source);
                                }

                                inputStream = new ByteArrayInputStream(source);

                                // The bitmap delivered on this route comes from decoding the
                                // in-memory bytes at full size.
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();

                                if (bitmap != null) {
                                    notifySuccess(url, bitmap);
                                    return;
                                } else {

                                    // Fallback when BitmapFactory cannot decode the bytes: Glide
                                    // loads the same URL, and future.get() blocks this OkHttp
                                    // thread until Glide finishes or fails.
                                    Future<Bitmap> future = Glide.with(context)
                                            .asBitmap()
                                            .load(url)
                                            .submit();

                                    Bitmap glideBitmap = null;
                                    try {
                                        glideBitmap = future.get(); // 等待 Glide 加载
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                    // If Glide also returns nothing, control leaves the try block
                                    // and reaches the generic error at the end.
                                    if (glideBitmap != null) {
                                        notifySuccess(url, glideBitmap);
                                        return;
                                    }
                                }
                            } else {
                                inputStream = new ByteArrayInputStream(source);
                                // Downsampled route: decoding with inSampleSize set divides each
                                // side by sampleSize.
                                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();

                                if (bitmap != null) {
                                    LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 200));
                                    // Recompresses at quality 90 and stores the result on disk.
                                    // The return value is not used, so callbacks receive the
                                    // bitmap decoded just above.
                                    compressBitmap(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        notifySuccess(url, bitmap);
                                        return;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any throwable from reading, decoding, writing or Glide is reported
                            // once with its message, and the return stops the generic error below
                            // from firing as well.
                            notifyError(url, ByteStringDecoder.decode(new byte[]{}, 32) + e.getMessage());
                            return;
                        }
                        // Reached only when no route produced a bitmap; callbacks get a generic
                        // failure text.
                        notifyError(url, StringDecoder.decode(new byte[]{}, 53));
                    }
                });
            } catch (Throwable e) {
                notifyError(url, StringDecoder.decode(new byte[]{}, 146) + e.getMessage());
            }
        }
    }


    /**
     * True only when a path is recorded and the file decodes. The check itself decodes the whole
     * file on the calling thread, and LoadFromDiskTask decodes it again on delivery.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Decodes at full size with no sampling and returns null when the bytes are not a decodable
     * image. The SoftReference is dereferenced immediately, so the caller receives the bitmap
     * itself.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        InputStream inputStream = new ByteArrayInputStream(data);

        bitmap = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, opt)).get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rechecks the path because the LRU map may have evicted it since isCached. On a miss the
     * callback fails at once on the caller's thread; otherwise the file read is handed to
     * TaskExecutor.
     */
    public final void deliverFromCache(String url, ImageCallback callback) {
        LruCache<String, String> pathCached = pathCache;

        if (pathCached == null || pathCached.get(url) == null) {
            callback.onLoadFailed(url, ByteStringDecoder.decode(new byte[]{}, 229));

        } else {
            TaskExecutor.getInstance().execute( new LoadFromDiskTask(this, url, callback));
        }
    }

    /**
     * Encodes the bitmap for disk, aiming for about 80 KB: PNG when it has alpha, JPEG at falling
     * quality otherwise. It then writes the bytes under the URL's name. The returned bitmap is the
     * input unless the alpha path decoded a smaller one.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap mutableBitmap) {
        Bitmap finalBitmap = mutableBitmap;

        try {
            // 转换为byte数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // hasAlpha picks the format here and also gates the resampling step below.
            if (finalBitmap.hasAlpha()) {
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 222));
                // PNG is lossless, so the quality value does not shrink it. Bitmaps with alpha are
                // encoded once here and reduced, if needed, only by resampling.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            } else {
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 219));
                // The loop then continues while the output is over 80 KB and quality is above 5,
                // so the lowest quality tried is 10. For example, a photo over 80 KB at 90, 85 and
                // 80 but under at 75 stops after four passes, leaving jpegQuality at 70.
                int jpegQuality = quality;
                // 质量为 90 时至少压缩一次
                while (baos.toByteArray().length > 80 * 1024 && jpegQuality > 5 || jpegQuality == 90) {
                    // 清空baos
                    baos.reset();
                    // 这里压缩jpegQuality%，把压缩后的数据存放到baos中
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality,
                            baos);
                    // 每次都减少5
                    jpegQuality -= 5;
                }
            }
            // The second pass runs only for bitmaps with alpha whose PNG is still over 80 KB.
            if (finalBitmap.hasAlpha() && baos.toByteArray().length > 80 * 1024) {
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 174) + formatSize(baos.toByteArray().length));
                // 再次使用inSampleSize压缩
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inJustDecodeBounds = true;
                InputStream input = null;
                input = new ByteArrayInputStream(baos.toByteArray());
                // Reads the bounds of the PNG just produced, so the sample size is based on this
                // bitmap's own dimensions.
                BitmapFactory.decodeStream(input, null, decodeOptions);

                // Aims for about 8*8192 = 65,536 pixels. For example, 1024x1024 gives
                // ceil(sqrt(1,048,576/65,536)) = 4, so the image is decoded at 256x256.
                int sampleSize = computeSampleSize(decodeOptions, -1, 8 * 8192);

                decodeOptions.inSampleSize = sampleSize;
                // 二次解析图片，通过inSampleSize
                decodeOptions.inJustDecodeBounds = false;
                // Requests RGB_565, which stores 2 bytes per pixel instead of the 4 used by
                // ARGB_8888.
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                input = new ByteArrayInputStream(baos.toByteArray());
                finalBitmap = BitmapFactory.decodeStream(input, null, decodeOptions);

                baos.reset();
                // Replaces the earlier bytes with the PNG of the smaller bitmap, and that bitmap
                // becomes the return value.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);

            }
            // Stores whichever encoding is left in baos and records its path through writeToDisk.
            writeToDisk(context, url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return finalBitmap;
    }

    /**
     * Rounds the raw ratio into a value suited to the decoder: a power of two up to 8 and a
     * multiple of 8 above that. For example, 3 becomes 4, 5 becomes 8, 9 becomes 16 and 17 becomes
     * 24.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that brings w*h within maxNumOfPixels. upperBound is the
     * largest factor that keeps both sides at least minSideLength. A value of -1 turns a limit
     * off, and without a minimum side upperBound defaults to 128.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options,
                                               int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /**
     * The file is named by HashUtils.md5 of the URL inside a private app directory, so a repeat
     * store for a URL replaces its earlier file. The path goes into pathCache only after the
     * write, flush and close all succeed; an IOException is logged and leaves the map unchanged.
     */
    public final void writeToDisk(Context context, String url, byte[] data) {
        File cacheDir = context.getDir(ByteStringDecoder.decode(new byte[]{}, 26), Context.MODE_PRIVATE);
        // Runs before the write because it creates a missing directory and, when pathCache is
        // empty, deletes whatever files an existing directory holds.
        prepareCacheDir(cacheDir);

        try {
            String filename = HashUtils.md5(url);
            File file = new File(cacheDir.getAbsolutePath(), filename);
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 199) + file.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(data);
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 107) + formatSize(file.length()));
            outputStream.flush();
            outputStream.close();
            pathCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 202), ByteStringDecoder.decode(new byte[]{}, 1) + e.getMessage());
        }
    }

    public final void prepareCacheDir(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            // An empty map means no stored file is referenced, for example on a fresh instance's
            // first write, so leftover files are deleted. Once any path is recorded the directory
            // is left alone.
            if (pathCache.size() == 0) {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the URL is pending. Otherwise every waiting callback is served on the
     * main thread, then the URL leaves pendingCallbacks.
     */
    public final void notifySuccess(final String url, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            // Posted to the handler because this method is called from OkHttp threads, while
            // callbacks expect the main thread.
            MainThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy because the
                                // shared source bitmap is recycled after the loop. A null copy or
                                // a thrown exception fails only that callback.
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    callback.onBitmapLoaded(url, copy);
                                } else {
                                    callback.onLoadFailed(url, ByteStringDecoder.decode(new byte[]{}, 205));
                                }
                            } catch (Exception e) {
                                callback.onLoadFailed(url, ByteStringDecoder.decode(new byte[]{}, 203));
                            }
                        }
                        // Clearing and then removing the key ends this load, so a later loadImage
                        // for the URL goes to the cache or starts a new request.
                        callbacks.clear();

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Follows the same delivery order as notifySuccess, without a bitmap: every waiting callback
     * gets the same error text on the main thread, and a URL that is not pending is ignored.
     */
    public final void notifyError(final String url, final String error) {
        if (pendingCallbacks.containsKey(url)) {
            MainThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            callback.onLoadFailed(url, error);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    public final void removePending(String key) {
        pendingCallbacks.remove(key);
    }


    /**
     * Compiles the decoded pattern on every call and uses find, so a match anywhere in the text
     * counts, not only a match of the whole text.
     */
    public boolean needsEncoding(String url) {
        Pattern pattern = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 48));
        return pattern.matcher(url).find();
    }

    /**
     * Chooses the unit by thresholds of 1024, 1,048,576 and 1,073,741,824 bytes and divides by
     * that unit before formatting with the decoded pattern. For example, 1536 bytes falls in the
     * second band and formats 1536/1024 = 1.5 before its suffix. Zero has its own fixed text.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 88));
        String sizeString = "";

        if (size == 0) {
            sizeString = StringDecoder.decode(new byte[]{}, 248);
        } else if (size < 1024) {
            sizeString = df.format((double) size) + StringDecoder.decode(new byte[]{}, 59);
        } else if (size < 1048576) {
            sizeString = df.format((double) size / 1024) + StringDecoder.decode(new byte[]{}, 204);
        } else if (size < 1073741824) {
            sizeString = df.format((double) size / 1048576) + ByteStringDecoder.decode(new byte[]{}, 97);
        } else {
            sizeString = df.format((double) size / 1073741824) + ByteStringDecoder.decode(new byte[]{}, 73);
        }

        return sizeString;
    }

}
