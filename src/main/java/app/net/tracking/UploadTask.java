package app.net.tracking;

import app.net.core.TrackingState;
import app.util.io.StreamUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Uploads a file to the tracking server at the given address (a URL) with a POST and hands the
 * JSON answer to the callback. The label and, for a coded file, the raw length go as headers.
 * HTTPS servers must pass CertValidityTrustManager.
 */
public class UploadTask implements Runnable {
    public final String url;
    public final String label;
    public final String path;
    public final int rawLength;
    public final UploadCallback callback;

    public UploadTask(String url, String label, String path, UploadCallback callback) {
        this(url, label, path, -1, callback);
    }

    public UploadTask(String url, String label, String path, int rawLength, UploadCallback callback) {
        this.url = url;
        this.label = label;
        this.path = path;
        this.rawLength = rawLength;
        this.callback = callback;
    }

    @Override
    public void run() {
        send(url, "POST", label, path, rawLength, callback);
    }

    public static void send(String address, String method, String label, String path, int rawLength, UploadCallback callback) {
        if (TrackingState.stopped) {
            return;
        }
        HttpURLConnection connection = null;
        String content = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new CertValidityTrustManager(null)}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            connection.setRequestMethod(method);
            if (label != null) {
                connection.setRequestProperty("Label", label);
            }
            if (rawLength >= 0) {
                connection.setRequestProperty("Raw-Length", String.valueOf(rawLength));
            }
            if (path != null) {
                connection.setDoOutput(true);
                try (InputStream in = new FileInputStream(new File(path)); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? null : StreamUtils.readBytes(in);
            content = body == null ? null : new String(body, "UTF-8");
            JSONObject json = null;
            try {
                json = content == null ? null : new JSONObject(content);
            } catch (Exception ignored) {
            }
            new BaseResponse(code, json).deliver(callback, content);
        } catch (IOException | GeneralSecurityException e) {
            if (callback != null) {
                callback.onFailure(e, content);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
