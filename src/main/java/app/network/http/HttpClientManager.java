package app.network.http;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP requests, made with OkHttp.
 */
public class HttpClientManager {
    public static HttpClientManager instance;
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /** Posts a gzip body and waits for the reply; a request that cannot be made answers code -1. */
    public HttpResponse postBytesSync(String url, byte[] body) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .header("Content-Encoding", "gzip")
                    .post(RequestBody.create(MediaType.parse("application/json"), body))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                return new HttpResponse(response.code(), response.body() != null ? response.body().string() : "",
                        response.message());
            }
        } catch (Exception e) {
            return new HttpResponse(-1, "", String.valueOf(e));
        }
    }
}
