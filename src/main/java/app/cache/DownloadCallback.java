package app.cache;

public interface DownloadCallback {

    void onDownloadSuccess(String url, boolean overwrite);

    void onDownloadFailed(String url, int code);

}
