package app.network.http;

/** A plain GET through HttpClientManager; Callback takes the reply of an asynchronous request. */
public class HttpRequests {

    /** Waits for the reply; a request that cannot be made (no URL, no connection) answers code -1 and an empty body. */
    public HttpResponse get(String url) {
        return HttpClientManager.getInstance().getSync(url, null, null);
    }

    public interface Callback {
        void onResponse(HttpResponse response);
    }
}
