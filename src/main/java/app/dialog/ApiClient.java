/*
 * Sends form-encoded POST requests to SdkManager's systemUrl on ThreadUtils.EXECUTOR. Results are
 * delivered to callbacks on the main thread through mainHandler. postWithExtras parses the reply
 * as JSON for code, msg and isAdult. requestAsync passes on the raw body with code 0, or the
 * exception message with code -1. The form is encoded on the calling thread, but systemUrl is read
 * on the worker thread when the request runs, so it must be set by then.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.bootstrap.SdkManager;
import app.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registration and real-name requests to the game's account server (its url is the game's system
 * url, SdkManager.setSystemUrl). Answers come back on the main thread.
 */
public class ApiClient {

    /**
     * code is -1 when the request fails, when the reply is not JSON, or when the reply has no
     * "code" field.
     */
    public interface ResultCallback {
        void onResult(int code, String message, int isAdult);
    }

    public interface Callback {
        void onResponse(String result, int code);
    }

    public static final ApiClient instance = new ApiClient();

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever executor thread did
     * the work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return instance;
    }

    public void postWithExtras(String user, String password, String idCard, String phone, final ResultCallback callback) {
        final String form = "user=" + encode(user) + "&password=" + encode(password)
                + "&idCard=" + encode(idCard) + "&phone=" + encode(phone);
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Defaults apply when the request throws: code stays -1 and isAdult stays 0.
                int code = -1;
                String message;
                int isAdult = 0;
                try {
                    JSONObject answer = new JSONObject(post(SdkManager.getInstance().systemUrl, form));
                    code = answer.optInt("code", -1);
                    message = answer.optString("msg");
                    isAdult = answer.optInt("isAdult");
                } catch (Exception e) {
                    // Catches every failure, including parsing. For example, an HTML error page
                    // yields code -1 with the JSON parser's message.
                    message = String.valueOf(e.getMessage());
                }
                // Copied into final locals so the anonymous Runnable posted to the main thread can
                // capture them.
                final int c = code, adult = isAdult;
                final String m = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(c, m, adult);
                    }
                });
            }
        });
    }

    public void requestAsync(String name, String idNumber, final Callback callback) {
        final String form = "name=" + encode(name) + "&idCard=" + encode(idNumber);
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                // Code 0 only means a body arrived; the body's content is not inspected here.
                int code = 0;
                try {
                    result = post(SdkManager.getInstance().systemUrl, form);
                } catch (Exception e) {
                    result = String.valueOf(e.getMessage());
                    code = -1;
                }
                final String r = result;
                final int c = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(r, c);
                    }
                });
            }
        });
    }

    /** POSTs a form (or any text body) to the url; the answer's body. */
    public String post(String url, String form) throws Exception {
        // Each call opens its own connection, and the finally block disconnects it even when
        // writing or reading throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The body is sent as UTF-8 bytes, and the Content-Type is always form-urlencoded.
            out.write(form.getBytes("UTF-8"));
            out.close();
            // For HTTP error statuses getInputStream throws, so callers see those answers as
            // exceptions rather than as bodies.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Reads 4 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(chunk)) != -1; ) {
                body.write(chunk, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Encodes as UTF-8. If encoding throws, the value is returned unencoded.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
