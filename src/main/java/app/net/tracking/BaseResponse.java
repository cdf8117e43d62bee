package app.net.tracking;

import org.json.JSONObject;

import java.io.IOException;

/**
 * A server answer to an upload or query task (HTTP code and JSON body); the listener, when set,
 * hears every successful answer besides the task's own callback.
 */
public class BaseResponse {
    public static volatile UploadCallback listener;

    public final int code;
    public final JSONObject body;

    public BaseResponse(int code, JSONObject body) {
        this.code = code;
        this.body = body;
    }

    public static void setListener(UploadCallback callback) {
        listener = callback;
    }

    /** Hands the answer to the callback and the listener: success for HTTP 2xx with a JSON body. */
    public void deliver(UploadCallback callback, String content) {
        if (code / 100 == 2 && body != null) {
            if (callback != null) {
                callback.onSuccess(code, body);
            }
            UploadCallback currentListener = listener;
            if (currentListener != null) {
                currentListener.onSuccess(code, body);
            }
        } else if (callback != null) {
            callback.onFailure(new IOException("HTTP " + code), content);
        }
    }
}
