/*
 * Callbacks a DownloadTask's listener receives through the download and install lifecycle; pause,
 * start, success and progress carry no task reference.
 */
package app.ads.manager;

public interface DownloadListener2 {
    void onDownloadError(DownloadTask controller, int errorCode);

    void onInstallFail(DownloadTask controller, String errorMsg);

    void onDownloadPause();

    void onDownloadResume(DownloadTask controller);

    void onDownloadCancel(DownloadTask controller);

    void onInstallProgress(DownloadTask controller, int progress);

    void onInstallStart();

    void onInstallSuccess();

    void onProgress(int progress);
}
