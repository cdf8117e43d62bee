/*
 * download checks the URL, sets the target path and hands fetch to the shared executor. fetch
 * streams the body into a .part file, reports whole-percent progress, renames the file into place
 * and then makes the success call. fail records STATUS_FAILED on each error path. status and
 * downloading are volatile because the executor thread writes them while other threads may read
 * them.
 */
package app.ads.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import app.deviceid.DeviceInfo;
import app.util.Md5Util;
import app.util.StorageDirs;
import app.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's APK into the app's storage on a background thread. The status holds
 * DownloadManager's STATUS_* codes. The listener hears, under DownloadListener2's names:
 * onDownloadCancel(task) when the download starts, onInstallProgress(task, percent) as it goes,
 * onInstallFail(task, filePath) when the file is complete and onDownloadError(task, code) when it
 * fails (the same meanings AdClickHandler.ReportingDownloadCallback gives them).
 */
public class DownloadTask {
    public Context context;
    public DownloadListener2 listener;
    /**
     * Stays true from the start of a download until success or fail; while it is true, another
     * download call returns at once.
     */
    public volatile boolean downloading;
    public volatile int status;
    public String filePath;
    public String packageName;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * An empty or null url fails with ERROR_UNKNOWN before anything starts. The file name is the
     * MD5 of the url, so the same url always maps to the same path.
     */
    public void download(final String url, String packageName) {
        if (downloading) {
            return;
        }
        this.packageName = packageName;
        if (TextUtils.isEmpty(url)) {
            fail(DownloadManager.ERROR_UNKNOWN);
            return;
        }
        downloading = true;
        status = DownloadManager.STATUS_PENDING;
        filePath = new File(StorageDirs.getExternalStorageDir(context), Md5Util.md5Text(url)).getAbsolutePath();
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        });
    }

    public final void fetch(String url) {
        status = DownloadManager.STATUS_RUNNING;
        if (listener != null) {
            listener.onDownloadCancel(this);
        }
        // The body is written to a .part file, so the target path only appears after the whole
        // stream has been read.
        File part = new File(filePath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails with ERROR_UNHANDLED_HTTP_CODE before the .part file
            // is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(DownloadManager.ERROR_UNHANDLED_HTTP_CODE);
                return;
            }
            // getContentLength gives -1 when the length is unknown; percent then stays -1 and no
            // progress is sent.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Computed in long, so done * 100 cannot overflow for large files: 500,000 of
                    // 2,000,000 bytes gives 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Progress is sent only when the whole percent changes.
                    if (percent != lastPercent && percent >= 0 && listener != null) {
                        listener.onInstallProgress(this, percent);
                    }
                    lastPercent = percent;
                }
            }
            // Any earlier file at the target is deleted first, since File.renameTo may fail when
            // the target exists.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                fail(DownloadManager.ERROR_FILE_ERROR);
                return;
            }
            status = DownloadManager.STATUS_SUCCESSFUL;
            downloading = false;
            if (listener != null) {
                listener.onInstallFail(this, filePath);
            }
        } catch (Exception e) {
            part.delete();
            fail(DownloadManager.ERROR_HTTP_DATA_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void fail(int errorCode) {
        status = DownloadManager.STATUS_FAILED;
        // Clearing downloading lets a later download call start again.
        downloading = false;
        if (listener != null) {
            listener.onDownloadError(this, errorCode);
        }
    }

    /** Hands the downloaded APK to the system installer. */
    public void openFile() {
        DeviceInfo.installApk(context, filePath);
    }
}
