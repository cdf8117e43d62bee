/*
 * Sends HTTP requests through HttpURLConnection and wraps the outcome in an HttpResponse. A static
 * initializer installs a process-wide default HTTPS socket factory that wraps the system one and
 * adjusts every SSL socket it creates. executeRequest calls openConnection, which applies headers,
 * method and timeouts and, for POST, writes a form body through writeFormBody before connecting.
 * It then follows at most one 301 or 302 redirect and, on 200, hands back the body stream,
 * unwrapping it when the content encoding matches. Failures are logged and yield null rather than
 * an exception.
 */
package app.net.http;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.Logger;
import app.util.TimeUtils;
import app.util.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class DefaultHttpExecutor implements HttpExecutor {
    static {
        // 默认的 HTTPS socket 工厂：委托给系统实现，并限制 SSL socket 启用的协议
        try {
            // setDefaultSSLSocketFactory affects every HttpsURLConnection created afterwards in
            // the process, not only those made here, and runs once when this class is initialized.
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                // Built once in the initializer below from a freshly initialized SSLContext; every
                // overridden method forwards to it.
                public javax.net.ssl.SSLSocketFactory delegate;
                {
                    // If getInstance throws, the exception leaves the anonymous-class construction
                    // and setDefaultSSLSocketFactory is never reached. The catch below only prints
                    // the trace, so the system default factory stays in place.
                    SSLContext context = SSLContext.getInstance(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 186));
                    // Null key managers, trust managers and random source make init fall back to
                    // the platform defaults.
                    context.init(null, null, null);
                    delegate = context.getSocketFactory();
                }
                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }
                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }
                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    // Each createSocket overload forwards to the delegate and then passes the
                    // result through configureSocket, so no socket leaves this factory unadjusted.
                    Socket socket = delegate.createSocket(s, host, port, autoClose);
                    configureSocket(socket);
                    return socket;
                }
                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(host, port);
                    configureSocket(socket);
                    return socket;
                }
                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    Socket socket = delegate.createSocket(host, port, localHost, localPort);
                    configureSocket(socket);
                    return socket;
                }
                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    Socket socket = delegate.createSocket(host, port);
                    configureSocket(socket);
                    return socket;
                }
                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    Socket socket = delegate.createSocket(address, port, localAddress, localPort);
                    configureSocket(socket);
                    return socket;
                }
                // Only SSLSocket instances are changed; null or plain sockets are returned as they
                // are.
                public final Socket configureSocket(Socket s) {
                    if (s != null && s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(new String[]{});
                    }
                    return s;
                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    /**
     * Order matters here. Headers, method and timeouts must be set before writeFormBody, because
     * getting the output stream starts the request and later property changes throw
     * IllegalStateException. Each element of the list from request.b() becomes a request property,
     * a repeated name replacing the earlier value, and a null list adds none.
     */
    public final HttpURLConnection openConnection(String url, HttpRequest request, int timeoutMillis) throws Exception {
        HttpURLConnection client = (HttpURLConnection) new URL(url).openConnection();
        List<HttpHeader> headers = request.b();
        if (headers != null) {
            for (HttpHeader header : headers) {
                client.setRequestProperty(header.getName(), header.getValue());
            }
        }
        // Any value other than HttpRequest.Method.GET takes the second method name, but only a
        // value equal to HttpRequest.Method.POST also gets a body below.
        client.setRequestMethod(request.d() == HttpRequest.Method.GET ? iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 23) : iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 78));
        client.setConnectTimeout(timeoutMillis);
        client.setReadTimeout(timeoutMillis);
        if (request.d() == HttpRequest.Method.POST) {
            writeFormBody(client, request);
        }
        // connect is ignored if writeFormBody already opened the connection; the caller owns the
        // returned connection.
        client.connect();
        return client;
    }
    @Override
    public HttpResponse execute(HttpRequest request) {
        // Uses defaultTimeout as both the connect and the read timeout.
        return executeRequest(request, defaultTimeout);
    }
    public HttpResponse executeRequest(HttpRequest request, int timeoutMillis) {
        InputStream inputStream = null;
        try {
            HttpURLConnection conn = openConnection(request.a(), request, timeoutMillis);
            int responseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();
            // 跟随一次 301/302 重定向
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // The same request, headers and body included, is replayed against the Location
                // value. A missing header leaves location null, new URL then throws, and the catch
                // returns null. A second redirect is returned as is, with no body stream.
                String location = conn.getHeaderField(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 243));
                conn.disconnect();
                Logger.info(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 179), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 9) + responseCode + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 198) + responseMessage + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 60) + location + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 160));
                conn = openConnection(location, request, timeoutMillis);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
            }
            if (TextUtils.isEmpty(responseMessage)) {
                Logger.info(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 166), new StringBuilder().append(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 98)).append(responseCode).toString());
            } else {
                Logger.info(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 141), new StringBuilder().append(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 251)).append(responseCode).append(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 178)).append(responseMessage).toString());
            }
            // Stays 0, and the stream stays null, for every status other than 200.
            long contentLength = 0;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                if (!TextUtils.isEmpty(conn.getContentEncoding())) {
                    String contentEncoding = conn.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 195)) >= 0) {
                        // GZIPInputStream reads the stream header in its constructor, so a
                        // malformed body fails here and ends in the catch below.
                        inputStream = new GZIPInputStream(conn.getInputStream());
                    }
                }
                contentLength = conn.getContentLength();
            }
            // The connection is not disconnected; the caller must read and close the stream.
            return new HttpResponse(responseCode, responseMessage, contentLength, inputStream);
        } catch (Exception e) {
            // Any failure, from URL parsing to a timeout, ends here, so callers must treat a null
            // result as a failed request.
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 184), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 205), e);
        }
        return null;
    }
    /**
     * Builds a URL-encoded name-value form string and writes it as the body. Null entries and
     * entries with an empty name or value are skipped, so for params (a,1), (b,""), (c,3) only a
     * and c are written. Every exception is swallowed and the writer closed quietly, so a failed
     * write shows up only through the response.
     */
    public final void writeFormBody(HttpURLConnection client, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            // Set before the params check, so output is enabled even when no body is written.
            client.setDoOutput(true);
            List<HttpHeader> params = request.f();
            if(params != null && params.size() > 0){
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    HttpHeader header = params.get(i);
                    if (header != null
                            && !TextUtils.isEmpty(header.getName())
                            && !TextUtils.isEmpty(header.getValue())) {
                        builder.append(URLEncoder.encode(header.getName(), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 229))).append(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 181)).append(URLEncoder.encode(header.getValue(), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 188))).append(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 142));
                    }
                }
                // Each kept pair was followed by a separator, so the last character is dropped.
                if (builder.length() > 0) {
                    // 移除末尾多余的分隔符
                    builder.deleteCharAt(builder.length() - 1);
                }
                // Uses the platform default charset, which suffices because URLEncoder output is
                // ASCII.
                writer = new OutputStreamWriter(client.getOutputStream());
                writer.write(builder.toString());
                writer.flush();
            }
        } catch (Exception ex) {
        } finally {
            StreamUtils.closeQuietly(writer);
        }
    }
    /**
     * Three times TimeUtils.SECOND_MILLIS; execute uses it for both the connect and the read
     * timeout.
     */
    public static final int defaultTimeout = TimeUtils.SECOND_MILLIS * 3;
}
