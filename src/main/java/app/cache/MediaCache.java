/*
 * Process-wide singleton that pairs a DiskCache, capped at 200 MiB in a files subdirectory, with a
 * FileDownloader. init must run before getInstance, which returns null until then.
 */
package app.cache;

import android.content.Context;

import app.util.StorageDirs;
import textcodec.base.runtime.decode.impl.TextDecoder;

public class MediaCache extends ResourceCacheManager {
    public static volatile MediaCache instance = null;

    public MediaCache(CacheStore cache, AbstractDownloader downloader) {
        super(cache, downloader);
    }

    public static MediaCache getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Double-checked locking on a volatile field, so concurrent init calls build only one
        // instance.
        if (instance == null) {
            synchronized (MediaCache.class) {
                if (instance == null) {
                    // 200l * 1024 * 1024 is 209,715,200 bytes, computed as a long.
                    DiskCache cache = DiskCache.open(StorageDirs.getFilesSubdir(context, TextDecoder.decode(new byte[]{}, 140)), 200l * 1024 * 1024);
                    FileDownloader downloader = new FileDownloader(context);
                    instance = new MediaCache(cache, downloader);
                }
            }
        }
    }
}
