package app.net.tracking;

/**
 * Asks the tracking server at the given address (a URL) with a GET and hands the JSON answer to
 * the callback.
 */
public class QueryTask implements Runnable {
    public final String ip;
    public final UploadCallback callback;

    public QueryTask(String ip, UploadCallback callback) {
        this.ip = ip;
        this.callback = callback;
    }

    @Override
    public void run() {
        UploadTask.send(ip, "GET", null, null, -1, callback);
    }
}
