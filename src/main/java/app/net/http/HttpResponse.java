/*
 * Holds the status code, message and body stream of one HTTP exchange. isSuccess is true only for
 * status 200. DefaultHttpExecutor leaves the stream null for every other status.
 */
package app.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    public InputStream content;
    public int statusCode;
    public String message;
    public HttpResponse(int statusCode, String message, long contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.message = message;
        this.content = content;
    }
    public String getMessage() {
        return this.message;
    }
    public int getStatusCode() {
        return this.statusCode;
    }
    public InputStream getContent() {
        return this.content;
    }
    public boolean isSuccess() {
        return this.statusCode == HttpURLConnection.HTTP_OK;
    }
}
