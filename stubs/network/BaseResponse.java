/** Stand-in for the outside HTTP client's call under the name the code uses: an OkHttp call (README: Stand-ins). */
package network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BaseResponse {
    private final Call call;

    BaseResponse(Call call) {
        this.call = call;
    }

    /** Runs the call on OkHttp's threads and hands the outcome to the callback there. */
    public void enqueue(final HttpCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(BaseResponse.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    callback.onResponse(BaseResponse.this, new OaidProvider(response));
                } finally {
                    response.close();
                }
            }
        });
    }
}
