/** Stand-in for the outside landing-page SDK: its download and install state callbacks (README: Stand-ins). */
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String downloadId);

    void onDownloadProgressUpdated(String downloadId, int percent);

    void onDownloadFinished(String downloadId);

    void onDownloadPaused(String downloadId);

    void onDownloadFailed(String downloadId, int errorCode);

    void onCancelDownload(String downloadId);

    void onInstallStart(String downloadId);

    void onInstallSuccess(String downloadId);

    void onInstallFailed(String downloadId, int errorCode);
}
