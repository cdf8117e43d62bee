/*
 * Callbacks reporting a download's success or failure for a URL.
 */
package app.cache;

public interface DownloadCallback {

    void onDownloadSuccess(String url, boolean shouldCache);

    void onDownloadFailed(String url, int code);

}
