/** Stand-in for the outside HTTP client under the name the code uses: OkHttp does the work (README: Stand-ins). */
package network;

import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient client = new OkHttpClient();

    public BaseResponse newCall(HttpRequest request) {
        return new BaseResponse(client.newCall(request.request));
    }
}
