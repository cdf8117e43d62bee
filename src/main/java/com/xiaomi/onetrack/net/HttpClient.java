/*
 * Sends HTTP requests through HttpURLConnection and returns each response body as a string, or
 * null when the exchange fails. postBytes writes a raw byte body with identifying headers taken
 * from ConfigManager, NetworkUtils and AppContext. postForm and get both lead into request, which
 * turns a parameter map into an encoded string via buildQuery and then either appends it to the
 * URL or writes it as the body. buildQuery can add a digest from signParams, and isUrlReachable
 * probes a URL by following redirects by hand. Every method is static, and they share only the
 * timeouts and the log tag.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import stringguard.runtime.codec.core.impl.ByteStringDecoder;
import stringguard.runtime.codec.core.impl.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpClient {
    /**
     * 10 * 1000 ms is 10 seconds, applied to every connection opened by postBytes, isUrlReachable
     * and request.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    /**
     * 15 * 1000 ms is 15 seconds of read timeout on the same connections.
     */
    public static final int READ_TIMEOUT_MS = 15 * 1000;
    private static final int MAX_REDIRECTS = 3;
    /**
     * Log tag passed to every Logger call in this class; it is not final.
     */
    private static String TAG = ByteStringDecoder.decode(new byte[]{}, 150);
    private static final String KEY_ALPHA = ByteStringDecoder.decode(new byte[]{}, 214);
    private static final String KEY_BETA = ByteStringDecoder.decode(new byte[]{}, 6);
    private static final String KEY_GAMMA = ByteStringDecoder.decode(new byte[]{}, 187);
    private static final String KEY_DELTA = StringDecoder.decode(new byte[]{}, 245);
    private static final String KEY_EPSILON = ByteStringDecoder.decode(new byte[]{}, 148);
    private static final String KEY_ZETA = StringDecoder.decode(new byte[]{}, 166);
    public static final String FIELD_ALPHA = StringDecoder.decode(new byte[]{}, 237);
    public static final String FIELD_BETA = StringDecoder.decode(new byte[]{}, 244);
    public static final String FIELD_GAMMA = ByteStringDecoder.decode(new byte[]{}, 151);
    public static final String FIELD_DELTA = ByteStringDecoder.decode(new byte[]{}, 131);
    public static final String FIELD_EPSILON = ByteStringDecoder.decode(new byte[]{}, 11);

    /**
     * The class is used only through its static methods.
     */
    private HttpClient() {
    }

    /**
     * Posts data as the request body and returns the response decoded with a fixed charset, or
     * null on any IOException.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 162) + url + StringDecoder.decode(new byte[]{}, 22) + data.length);
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 77));
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 254));
            // Takes element 1 of the id array from ConfigManager; the same value is logged below.
            String uaid = ConfigManager.getInstance().getIds()[1];
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 67), uaid);
            // Timestamp in milliseconds at the moment the request is built.
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 8), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 228), NetworkUtils.getNetType(AppContext.getContext()).toString());
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 251), AppContext.getClientHeader());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 106));
            Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 245) + uaid);
            // All headers must be set before getOutputStream, because opening the stream connects
            // and later header changes are rejected by HttpURLConnection.
            os = conn.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // Reading the response code completes the exchange; for a status of 400 or more the
            // following getInputStream throws IOException, so the method returns null.
            int code = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] responseData = IoUtils.readBytes(is);
            Logger.debug(TAG, String.format(ByteStringDecoder.decode(new byte[]{}, 71), url, code));
            return new String(responseData, StringDecoder.decode(new byte[]{}, 83));
        } catch (IOException e) {
            // Logs the URL and message and returns null instead of propagating the exception.
            Logger.error(TAG, String.format(ByteStringDecoder.decode(new byte[]{}, 137), url, e.getMessage()));
            return null;
        } finally {
            // Streams are released before the connection, in reverse order of opening.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }
    }

    /**
     * Defaults to a signed request.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    /**
     * Passes a method constant to request; the flag decides whether buildQuery appends a
     * signature.
     */
    public static String postForm(String url, Map<String, String> params, boolean isSignReq) throws IOException {
        return request(ByteStringDecoder.decode(new byte[]{}, 112), url, params, isSignReq);
    }

    /**
     * Returns true for a usable endpoint, following at most MAX_REDIRECTS redirects manually.
     */
    public static boolean isUrlReachable(String url) {
        HttpURLConnection conn = null;
        boolean isUrlReachable = false;

        // A null or empty URL is reported reachable without any network access.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 103));
            return true;
        }

        int redirectCounter = 0;
        int statusCode = 0;
        String curUrl = url;

        try {
            while (true) {
                // A redirect chain that reaches the cap counts as reachable. With every reply a
                // 301, the requests go to the original URL and then to redirects one, two and
                // three, and the fifth pass stops here with the counter at 3.
                if (redirectCounter >= MAX_REDIRECTS) {
                    Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 82));
                    isUrlReachable = true;
                    break;
                }
                try {
                    // statusCode holds the previous response, and it is 0 on the first pass, so
                    // the redirect target header is read only from a connection that actually
                    // returned 3xx.
                    if (statusCode / 100 == 3) {
                        redirectCounter++;
                        curUrl = conn.getHeaderField(ByteStringDecoder.decode(new byte[]{}, 173));
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 26) + curUrl);
                    }
                    URLConnection tmpUrlConnection = new URL(curUrl).openConnection();
                    conn = (HttpURLConnection) tmpUrlConnection;
                    // Automatic redirects are off so that 3xx responses reach this loop and are
                    // counted.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 188));
                    conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    conn.setReadTimeout(READ_TIMEOUT_MS);

                    statusCode = conn.getResponseCode();
                    Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 211) + curUrl + ByteStringDecoder.decode(new byte[]{}, 0) + statusCode);
                    // Classification by hundreds digit: 503/100 = 5 stops as unreachable, 302/100
                    // = 3 loops for another hop, and anything else, such as 200 or 404, stops as
                    // reachable.
                    if (statusCode / 100 == 5 || statusCode / 100 == 3) {
                        if (statusCode / 100 != 3) {
                            // server error: not reachable
                            break;
                        }
                        // else loop again for redirect
                    } else {
                        isUrlReachable = true;
                        break;
                    }
                } catch (ProtocolException e) {
                    // Only a ProtocolException whose message contains this constant counts as
                    // reachable; any other one ends the probe as unreachable.
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(ByteStringDecoder.decode(new byte[]{}, 193))) {
                        isUrlReachable = true;
                        Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 181));
                    }
                    break;
                } catch (Exception e) {
                    // Any other failure, such as a bad URL or a timeout, ends the probe as
                    // unreachable.
                    Logger.error(TAG, StringDecoder.decode(new byte[]{}, 191) + e.getMessage());
                    break;
                }
            }
        } finally {
            try {
                // Only the last connection opened is closed here.
                IoUtils.closeQuietly(conn);
            } catch (Exception ignored) {
            }
        }
        return isUrlReachable;
    }

    /**
     * Without parameters no query is built and no signature is added.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    /**
     * Parameters are signed by default.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    /**
     * isAddSalt is forwarded as request's isSignReq flag.
     */
    public static String get(String url, Map<String, String> params, boolean isAddSalt) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 132), url, params, isAddSalt);
    }

    /**
     * Shared sender for get and postForm; the method string chooses where the encoded parameters
     * go. Any exception is logged and yields null.
     */
    private static String request(String method, String url, Map<String, String> params, boolean isSignReq) {
        String response = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String content = null;
            // With null params content stays null, so nothing is appended to the URL and no body
            // is written.
            if (params != null) {
                content = buildQuery(params, isSignReq);
            }
            String finalUrl = url;
            // For this method constant, the encoded parameters follow a separator appended to the
            // URL.
            if (StringDecoder.decode(new byte[]{}, 17).equals(method) && content != null) {
                finalUrl += StringDecoder.decode(new byte[]{}, 201) + content;
            }
            URLConnection tmpUrlConnection = new URL(finalUrl).openConnection();
            conn = (HttpURLConnection) tmpUrlConnection;
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // One constant only sets the request method; another writes content as a body, but
            // only when content exists. A method matching neither keeps HttpURLConnection's
            // default.
            if (StringDecoder.decode(new byte[]{}, 30).equals(method)) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 116));
            } else if (StringDecoder.decode(new byte[]{}, 108).equals(method) && content != null) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 158));
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 151));
                conn.setDoOutput(true);

                // The body is encoded with a fixed charset before writing.
                byte[] data = content.getBytes(ByteStringDecoder.decode(new byte[]{}, 48));
                os = conn.getOutputStream();
                os.write(data, 0, data.length);
                os.flush();
            }

            // As in postBytes, an error status makes the following getInputStream throw, which
            // leaves response null.
            int code = conn.getResponseCode();
            is = conn.getInputStream();

            byte[] responseData = IoUtils.readBytes(is);
            Logger.debug(TAG, String.format(ByteStringDecoder.decode(new byte[]{}, 100), url, code));
            response = new String(responseData, StringDecoder.decode(new byte[]{}, 59));

        } catch (Exception e) {
            // Catching Exception covers malformed URLs, casts and I/O, so every failure returns
            // null.
            Logger.error(TAG, ByteStringDecoder.decode(new byte[]{}, 89), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }
        return response;
    }

    /**
     * Builds URL-encoded pairs in the map's iteration order, joined by a separator, with an
     * optional trailing signature pair.
     */
    private static String buildQuery(Map<String, String> params, boolean isSignReq) {
        StringBuilder content = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                // Null or empty keys are skipped. The separator is added only once content is
                // nonempty, so a skipped first entry leaves no leading separator.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (content.length() > 0) {
                    content.append(ByteStringDecoder.decode(new byte[]{}, 186));
                }
                content.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 231)));
                content.append(ByteStringDecoder.decode(new byte[]{}, 200));
                // A null value is replaced by a constant before encoding, so it never reaches
                // URLEncoder.
                content.append(URLEncoder.encode((value == null ? StringDecoder.decode(new byte[]{}, 249) : value), StringDecoder.decode(new byte[]{}, 92)));
            }
            if (isSignReq) {
                // The signature covers the whole raw map, not the encoded string built so far.
                String signature = signParams(params);
                if (content.length() > 0) {
                    content.append(ByteStringDecoder.decode(new byte[]{}, 13));
                }
                content.append(URLEncoder.encode(ByteStringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 32)));
                content.append(StringDecoder.decode(new byte[]{}, 122));
                content.append(URLEncoder.encode(signature, ByteStringDecoder.decode(new byte[]{}, 87)));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset is only logged, and whatever was built before the failure is
            // returned.
            Logger.error(TAG, ByteStringDecoder.decode(new byte[]{}, 157));
        }
        return content.toString();
    }

    /**
     * Builds a digest seed from keys in sorted order, each followed directly by its value with no
     * separator, and hashes it.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<String>(params.keySet());
            // Sorting makes the seed independent of map order: {b=2, a=1} and {a=1, b=2} both give
            // "a1b2" before the constant.
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                content.append(key);
                String value = params.get(key);
                // StringBuilder appends a null value as the four letters null, unlike buildQuery,
                // which substitutes a constant.
                content.append(value);
            }
        }
        // The constant is appended even when params is null or empty, so the digest then covers
        // the constant alone.
        content.append(ByteStringDecoder.decode(new byte[]{}, 142));
        String seed = content.toString();
        // The seed is hashed with DigestUtils.hashStringSafe, and its result is returned as the
        // signature.
        return DigestUtils.hashStringSafe(seed);
    }
}
