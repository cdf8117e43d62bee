package app.network.http;

/**
 * A finished request: its status code (-1 when it could not be made), the reply body and the
 * status message or error.
 */
public class HttpResponse {
    public final int code;
    public final String body;
    public final String message;

    public HttpResponse(int code, String body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return body;
    }
}
