/*
 * Posts a byte body to a URL through HttpClientManager's postBytesSync and returns the reply's
 * code and message, from one lazily made shared instance.
 */
package app.config.store;

import net.OaidProvider;

import app.network.http.HttpClientManager;
import app.network.http.HttpResponse;

/**
 * Sends the cached event uploads.
 */
public class HttpClient {
    public static HttpClient instance;

    /**
     * Synchronized, so threads racing on the first call share one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OaidProvider post(String url, byte[] body) {
        HttpResponse response = HttpClientManager.getInstance().postBytesSync(url, body);
        return new OaidProvider(response.getCode(), response.message);
    }
}
