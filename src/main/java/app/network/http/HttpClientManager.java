package app.network.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.ThreadUtils;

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

    /** Gets the url (with the given headers, may be null) and waits for the reply; a request that cannot be made answers code -1. */
    public HttpResponse getSync(String url, Map<String, String> headers, String tag) {
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                return new HttpResponse(response.code(), response.body() != null ? response.body().string() : "",
                        response.message());
            }
        } catch (Exception e) {
            return new HttpResponse(-1, "", String.valueOf(e));
        }
    }

    /** getSync on a worker thread; the callback gets the reply there. */
    public void getAsync(final String url, final Map<String, String> headers, final HttpRequests.Callback callback,
                         final String tag) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = getSync(url, headers, tag);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
