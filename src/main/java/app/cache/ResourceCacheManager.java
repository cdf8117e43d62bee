/*
 * Coordinates downloads of URLs into a CacheStore and tells registered listeners whether each one
 * ended stored or failed. startTask marks a URL pending, takes its target path from storage.get
 * and hands both to the downloader. The downloader later calls downloadCallback, which clears the
 * pending mark, settles the entry with finishEdit and notifies listeners. getPath reads an
 * existing entry and, when asked, first has the proxy service restore the file by its cache name.
 * downloadFile hands a downloaded file to that same service on the executor.
 */
package app.cache;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Starts downloads into a {@link CacheStore} and notifies the registered listeners when they finish.
 */
public class ResourceCacheManager {
    public CacheStore storage;
    public AbstractDownloader downloader;
    /**
     * URLs with a download in flight; startTask skips any URL already here, and both callback
     * paths remove it so the URL can be requested again.
     */
    public List<String> pendingUrls;
    /**
     * Copy-on-write, so each notify loop walks a snapshot and adding or removing listeners during
     * notification does not disturb it.
     */
    public CopyOnWriteArraySet<Listener> listeners;
    public DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onDownloadSuccess(String url, boolean shouldCache) {
            if (shouldCache) {
                ResourceCacheManager.this.downloadFile(url);
            }
            // Removed before finishEdit and the listener calls, so a listener may restart the same
            // URL from inside onStored or onFailed.
            ResourceCacheManager.this.pendingUrls.remove(url);
            // Listeners see success only if the store accepts the commit; a finished download that
            // finishEdit rejects is reported as a failure.
            if (ResourceCacheManager.this.storage.finishEdit(url, true)) {
                ResourceCacheManager.this.notifyStored(url);
            } else {
                ResourceCacheManager.this.notifyFailed(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int errorCode) {
            ResourceCacheManager.this.pendingUrls.remove(url);
            // False settles the entry without committing it; the return value is ignored because
            // the outcome is failure either way.
            ResourceCacheManager.this.storage.finishEdit(url, false);
            ResourceCacheManager.this.notifyFailed(url);
        }
    };

    public ResourceCacheManager(CacheStore storage, AbstractDownloader downloader) {
        this.storage = storage;
        this.downloader = downloader;
        this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());
        this.listeners = new CopyOnWriteArraySet<Listener>();
        // A later setCallback on the same downloader replaces this one, and this manager then
        // receives no results.
        this.downloader.setCallback(this.downloadCallback);
    }

    public synchronized void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void enqueue(String url, boolean shouldCache) {
        // Overwrite is always false on this path.
        startTask(url, shouldCache, false);
    }

    // Registers the downloaded file with the proxy service on a background thread
    public final void downloadFile(final String url) {
        // Runs on the shared executor so the success callback is not held up; any throwable is
        // caught and logged, and a non-zero return is logged with its code.
        ThreadUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService service = new MsaDiskLruCacheProxyService(AppContext.getApplication());
                    int varError = service.a(ResourceCacheManager.this.storage.getFileName(url));
                    if (varError != 0) {
                        Logger.info(StringDecoder.decode(new byte[]{}, 7),
                                SecondaryStringDecoder.decode(new byte[]{}, 184) + varError);
                    } else {
                        Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 46),
                                StringDecoder.decode(new byte[]{}, 134));
                    }
                } catch (Throwable e) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 193),
                            SecondaryStringDecoder.decode(new byte[]{}, 140) + e.getMessage());
                }
            }
        });
    }

    /*
        if the resource is on disk, return its path
        otherwise, if shouldRead is set, try to restore it through the proxy service first
     */
    public String getPath(String url, boolean shouldRead) {
        // A null or empty URL yields null without touching the store.
        if (TextUtils.isEmpty(url))
            return null;
        String path = this.storage.read(url);
        if (path != null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 35));
            return path;
        }
        if (shouldRead) {
            try {
                MsaDiskLruCacheProxyService service = new MsaDiskLruCacheProxyService(AppContext.getApplication());
                // Only reached when the entry is absent; a non-zero result leaves the store
                // unchanged, so the final read still returns null.
                int varError = service.b(this.storage.getFileName(url));
                if (varError != 0) {
                    Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 35),
                            SecondaryStringDecoder.decode(new byte[]{}, 252) + varError);
                } else {
                    Logger.info(StringDecoder.decode(new byte[]{}, 180), SecondaryStringDecoder.decode(new byte[]{}, 13));
                    // On a zero result, get followed by finishEdit(true) records the restored file
                    // as a committed entry, so the final read can find it.
                    this.storage.get(url);
                    this.storage.finishEdit(url, true);
                }
            } catch (Throwable e) {
                Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 20),
                        StringDecoder.decode(new byte[]{}, 203) + e.getMessage());
            }
        }
        // Reads again to pick up any restore above.
        return this.storage.read(url);
    }

    /*
        if a task for the url is already enqueued, do nothing
        or add the new task to the enqueued tasks list and start it
     */
    public void startTask(String url, boolean shouldCache, boolean overwrite) {
        if (TextUtils.isEmpty(url))
            return;
        // Duplicate requests for a URL still pending are dropped, whatever their shouldCache or
        // overwrite values.
        if (pendingUrls.contains(url)) {
            return;
        }
        pendingUrls.add(url);
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 163), new Object[]{});
        // The result arrives later through downloadCallback, which clears the pending mark.
        this.downloader.startDownload(url, this.storage.get(url), shouldCache, overwrite);
    }

    /**
     * Synchronized with addListener and removeListener, so listener changes and notifications do
     * not interleave; null entries are skipped.
     */
    public final synchronized void notifyFailed(String url) {
        String message = StringDecoder.decode(new byte[]{}, 21) + url;
        Logger.error(StringDecoder.decode(new byte[]{}, 255), message);
        for (Listener listener : this.listeners) {
            if (listener != null)
                listener.onFailed(url);
        }
    }

    public final synchronized void notifyStored(String url) {
        Logger.debugAll(SecondaryStringDecoder.decode(new byte[]{}, 3), new Object[]{});
        for (Listener listener : this.listeners) {
            if (listener != null)
                listener.onStored(url);
        }
    }

    /**
     * Each downloader callback yields exactly one of these calls on every listener.
     */
    public interface Listener {
        void onStored(String url);

        void onFailed(String url);
    }

}
