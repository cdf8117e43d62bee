/*
 * Downloads URLs into local files on a fixed pool of four threads, using pendingUrls to drop
 * duplicate requests for a URL already in flight. startDownload rejects requests that need Wi‑Fi
 * when it is absent, or that have an empty target path, reporting failure with code -1. Otherwise
 * it queues a DownloadTask. The task runs the HTTP request, logs any failed response, streams the
 * body to the file, removes the URL from pendingUrls and reports either failure or the result.
 */
package app.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.Logger;
import app.util.TimeUtils;
import app.net.NetworkUtils;
import app.util.io.StreamUtils;
import app.net.http.DefaultHttpExecutor;
import app.net.http.HttpResponse;
import textcodec.base.runtime.decode.impl.StringDecoder;
import textcodec.base.runtime.decode.impl.TextDecoder;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends AbstractDownloader {

    /**
     * Synchronized set of URLs queued or downloading, shared between the caller's thread and the
     * pool threads.
     */
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<>());
    public Context appContext;
    /**
     * Three times TimeUtils.MINUTE_MILLIS, passed as the second argument to executeRequest for
     * every download.
     */
    public final static int RETRY_LIMIT = 3 * TimeUtils.MINUTE_MILLIS;

    public ExecutorService executor = Executors.newFixedThreadPool(4);

    public FileDownloader(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void startDownload(String url, String filePath, boolean shouldCache, boolean wifiRequired) {
        // A URL already pending is ignored without any callback.
        if (pendingUrls.contains(url)) {
            return;
        }
        if ((wifiRequired && !NetworkUtils.isWifi(appContext))
                || TextUtils.isEmpty(filePath)) {
            reportFailed(url, -1);
            return;
        }
        // The URL is marked before the task is queued, so repeat calls made while it downloads are
        // dropped.
        pendingUrls.add(url);
        executor.execute(new DownloadTask(url, filePath, shouldCache));
    }

    public class DownloadTask implements Runnable {
        public String url;
        public String filePath;
        public boolean shouldCache;

        public DownloadTask(String url, String filePath, boolean shouldCache) {
            this.url = url;
            this.filePath = filePath;
            this.shouldCache = shouldCache;
        }

        @Override
        public void run() {
            HttpResponse response = new DefaultHttpExecutor().executeRequest(HttpRequest.a(url), RETRY_LIMIT);
            // A missing response and a non-success status both end here, with failure code -1.
            if (response == null || !response.isSuccess()) {
                if (response == null) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 6), TextDecoder.decode(new byte[]{}, 156));
                } else {
                    String message;
                    String tag;
                    // The log text and tag differ depending on whether the response carries its
                    // own message.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        message = TextDecoder.decode(new byte[]{}, 40) + response.getStatusCode()
                                + StringDecoder.decode(new byte[]{}, 155) + url;
                        tag = TextDecoder.decode(new byte[]{}, 229);
                    } else {
                        message = TextDecoder.decode(new byte[]{}, 249) + response.getStatusCode()
                                + StringDecoder.decode(new byte[]{}, 230) + response.getMessage()
                                + TextDecoder.decode(new byte[]{}, 63) + url;
                        tag = TextDecoder.decode(new byte[]{}, 70);
                    }
                    Logger.error(tag, message);
                }
                // The URL is released before reporting, so the caller may retry from the failure
                // callback.
                pendingUrls.remove(url);
                reportFailed(url, -1);
                return;
            }
            InputStream in = response.getContent();
            // With no body stream, nothing is written, the URL stays in pendingUrls and the result
            // is still reported.
            if (in != null) {
                FileOutputStream fos = null;
                try {
                    // From API 26 on, Files.copy streams the body and replaces any existing file;
                    // older devices copy by hand.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.copy(in, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        byte[] buf = new byte[8 * 1024];
                        int bytesRead;
                        fos = new FileOutputStream(filePath);
                        // Each read asks for buf.length / 8, which is 1024 bytes, so only the
                        // first eighth of the 8 KiB buffer is filled per pass.
                        while ((bytesRead = in.read(buf, 0, buf.length / 8)) != -1) {
                            fos.write(buf, 0, bytesRead);
                        }
                    }
                } catch (Exception e) {
                    String tag = StringDecoder.decode(new byte[]{}, 56);
                    Logger.error(tag, StringDecoder.decode(new byte[]{}, 235) + e.getMessage()
                            + TextDecoder.decode(new byte[]{}, 208) + url);
                    reportFailed(url, -1);
                    // This return still runs the finally block, which closes both streams and
                    // releases the URL.
                    return;
                } finally {
                    // fos stays null on the Files.copy path.
                    StreamUtils.closeQuietly(fos);
                    StreamUtils.closeQuietly(in);
                    if (getPendingUrls(FileDownloader.this) != null && !getPendingUrls(FileDownloader.this).isEmpty()) {
                        getPendingUrls(FileDownloader.this).remove(url);
                    }
                }
            }
            // Reached after a successful write or when the response had no body.
            reportResult(url, shouldCache);
        }
    }

    /**
     * Static accessor returning the raw pending set, used by the inner task.
     */
    public static Set getPendingUrls(FileDownloader downloader) {
        return downloader.pendingUrls;
    }
}
