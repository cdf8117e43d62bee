package app.download.receiver2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The name DownloadReceiver uses for AppRuntime: getInstance() and entries are AppRuntime's, and
 * pendingInstalls is its stringCache.
 */
public class DownloadListenerManager extends AppRuntime {
    public static final ConcurrentHashMap<String, String> pendingInstalls = stringCache;
}
