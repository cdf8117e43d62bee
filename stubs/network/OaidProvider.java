/** Stand-in for the outside HTTP client's response under the name the code uses: an OkHttp response (README: Stand-ins). */
package network;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class OaidProvider {
    private final Response response;

    OaidProvider(Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
