/*
 * Holds the parts of an HTTP request: the URL, method, query parameters and headers, with host and
 * path split from the URL at construction. Parameters and headers are collected as HttpHeader
 * name/value pairs in insertion order. buildUrl joins the query onto the URL only for GET, while
 * toString always joins it. The one-letter methods at the end only forward to the named ones.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.text.TextUtils;

import app.net.http.HttpHeader;
import app.util.Logger;
import app.net.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public static final String TAG = "HttpRequest";
    public String url;
    /**
     * The default is GET, so buildUrl appends the query unless the method is changed.
     */
    public Method method = Method.GET;
    /**
     * Both lists are public and are returned directly by their getters, so callers can change them
     * in place.
     */
    public List<HttpHeader> queryParams = new ArrayList<>();
    public List<HttpHeader> headers = new ArrayList<>();
    public String host;
    public String path;

    public HttpRequest(String url) {
        this.url = url;

        // Without "://", host and path stay null. Otherwise host is the text between "://" and the
        // next "/", and path runs from that "/" up to the first "?" or the end.
        int schemeIndex = url.indexOf("://");
        if (schemeIndex >= 0) {
            String noScheme = this.url.substring(schemeIndex + 3, this.url.length());
            int delimIndex = noScheme.indexOf("/");
            // If no "/" follows the host, delimIndex is -1 and substring throws, which create
            // catches and turns into null.
            host = noScheme.substring(0, delimIndex);
            int queryIndex = noScheme.contains("?") ? noScheme.indexOf("?") : noScheme.length();
            path = noScheme.substring(delimIndex, queryIndex);
        }
    }

    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            // Any exception during construction is logged and becomes null, so callers must check
            // the result.
            Logger.errorThrowable(TAG, "Exception when building http request for " + url, e);
            return null;
        }
    }

    public String buildUrl() {
        String query;
        if (this.method == Method.GET) {
            query = UrlUtils.buildQuery(queryParams);
            String baseUrl = this.url;
            // A URL with no "?" always gets one, even when the query is empty. One that already
            // has "?" gets "&" only if there is something to add, so a URL ending in "?a=1" with
            // query "b=2" becomes "?a=1&b=2".
            if (!baseUrl.contains("?")) {
                baseUrl += "?";
            } else if (!TextUtils.isEmpty(query)) {
                baseUrl += "&";
            }
            return baseUrl + query;
        } else {
            // For POST, the URL is returned without queryParams.
            return this.url;
        }
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<HttpHeader> getQueryParams() {
        return queryParams;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public void addHeader(final String key, final String value) {
        headers.add(new HttpHeader(key, value));
    }

    public void addQueryParam(final String key, final String value) {
        queryParams.add(new HttpHeader(key, value));
    }

    @Override
    public String toString() {
        try {
            String query = "";
            boolean isFirst = true;
            // Names and values are joined as given, without UrlUtils, and the method is not
            // checked.
            for (HttpHeader param : this.queryParams) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    query += "&";
                }
                query += param.getName() + "=" + param.getValue();
            }
            String baseUrl = this.url;
            if (!baseUrl.contains("?")) {
                baseUrl += "?";
            } else if (!query.isEmpty()) {
                baseUrl += "&";
            }
            return baseUrl + query;

        } catch (Exception e) {
            // Any exception while formatting falls back to the bare URL.
            return this.url;
        }
    }

    // The one-letter names the callers use for the members above.
    public static HttpRequest a(String url) {
        return create(url);
    }

    public void a(Method method) {
        setMethod(method);
    }

    public void a(String key, String value) {
        addHeader(key, value);
    }

    public void b(String key, String value) {
        addQueryParam(key, value);
    }

    public String a() {
        return buildUrl();
    }

    public List<HttpHeader> b() {
        return getHeaders();
    }

    public String c() {
        return getHost();
    }

    public Method d() {
        return getMethod();
    }

    public String e() {
        return getPath();
    }

    public List<HttpHeader> f() {
        return getQueryParams();
    }

    public enum Method {
        POST, GET
    }
}
