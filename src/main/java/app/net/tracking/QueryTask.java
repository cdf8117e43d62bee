package app.net.tracking;

/**
 * Asks the tracking server at the given address (a URL) with a GET and hands the JSON answer to
 * the callback.
 */
public class QueryTask implements Runnable {
    public final String url;
    public final UploadCallback callback;

    public QueryTask(String url, UploadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        UploadTask.send(url, "GET", null, null, -1, callback);
    }
}
