package com.talnobex.qy.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import unnamed.AppUtils2;
import unnamed.ComposeUtils;
import unnamed.MiscUtils;

public abstract class HttpConnector {

    /**
     * Redirect hops followed before the request fails with an IOException.
     */
    private static final int MAX_REDIRECTS = 20;

    /**
     * Opens a connection for hRequest and returns it once a non-redirect status is in hand; the
     * caller reads it. A null url means hRequest.getUrl(). On a redirect this method calls itself
     * with the Location value resolved against the current URL, at most MAX_REDIRECTS times, and
     * timeouts and headers come from the same hRequest again. Method, Cookie and body are resent
     * only while every hop stays on the same host and on https; otherwise the hop is a plain GET.
     */
    public static HttpURLConnection openConnection(Context context, String url, HttpRequest hRequest) throws IOException {
        return openConnection(context, url, hRequest, 0, true);
    }

    private static HttpURLConnection openConnection(Context context, String url, HttpRequest hRequest, int redirects, boolean sameOrigin) throws IOException {
        URL target = null;
        if (url == null) {
            target = new URL(hRequest.getUrl());
        } else {
            target = new URL(url);
        }

        HttpURLConnection urlConn = null;
        // Only the exact scheme "https" gets the HttpsURLConnection cast. Any scheme whose
        // URLConnection is not an HttpURLConnection throws ClassCastException here.
        boolean https = "https".equals(target.getProtocol());
        URLConnection conn = target.openConnection();
        if (https) {
            urlConn = (HttpsURLConnection) conn;
        } else {
            urlConn = (HttpURLConnection) conn;
        }

        urlConn.setConnectTimeout(hRequest.getConnectTimeout());
        urlConn.setReadTimeout(hRequest.getReadTimeout());
        urlConn.setRequestMethod(sameOrigin ? hRequest.getMethod() : "GET");

        if (sameOrigin && "POST".equals(hRequest.getMethod())) {
            urlConn.setDoOutput(true);
        }
        urlConn.setDoInput(true);
        urlConn.setUseCaches(false);
        // Redirects are followed by hand below, so each same-host hop is resent with the same
        // headers and body.
        urlConn.setInstanceFollowRedirects(false);

        urlConn.setRequestProperty("user-agent", hRequest.getUserAgent());

        if (!TextUtils.isEmpty(hRequest.getRange())) {
            urlConn.setRequestProperty("Range", hRequest.getRange());
        }
        if (!TextUtils.isEmpty(hRequest.getCharset())) {
            urlConn.setRequestProperty("Accept-Charset", hRequest.getCharset());
        }

        if (!TextUtils.isEmpty(hRequest.getContentType())) {
            urlConn.setRequestProperty("Content-Type", hRequest.getContentType());
        }

        // Every entry of getHeaders() goes into the single Cookie header as key=value pairs
        // separated by ";", not into headers of their own. Entries whose key or value is blank or
        // "null" are skipped. HashMap order decides the pair order.
        if (sameOrigin && hRequest.getHeaders().size() > 0) {
            String cookie = urlConn.getRequestProperty("Cookie");
            String cookieValue = "";

            if (!isEmptyOrNull(cookie)) {
                cookieValue = ComposeUtils.concat(cookie, ";");
            }
            String key = "";
            String value = "";
            for (Map.Entry<String, String> item : hRequest.getHeaders().entrySet()) {
                key = item.getKey();
                value = item.getValue();
                if (isEmptyOrNull(key) || isEmptyOrNull(value)) {
                    continue;
                }
                cookieValue = AppUtils2.appendTwo(MiscUtils.newBuilderWith(cookieValue).append(key).append("="), value, ";");
            }
            urlConn.setRequestProperty("Cookie", cookieValue);
        }

        // The body is written only after every request property is set, because properties can no
        // longer be changed once the output stream connects. An empty or null body writes nothing.
        if (sameOrigin && hRequest.getBody() != null && hRequest.getBody().length > 0) {
            urlConn.setRequestProperty("Content-Length", String.valueOf(hRequest.getBody().length));
            urlConn.getOutputStream().write(hRequest.getBody());
        }

        int response_code = urlConn.getResponseCode();
        // Only 301 and 302 are followed. Other 3xx codes come back to the caller unchanged.
        switch (response_code) {
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_MOVED_PERM:
                String location = urlConn.getHeaderField("location");
                if (location == null) {
                    return urlConn;
                }
                URL next = new URL(target, location);
                urlConn.disconnect();
                if (redirects >= MAX_REDIRECTS) {
                    throw new IOException("Too many redirects: " + next.toExternalForm());
                }
                boolean sameHost = next.getHost().equalsIgnoreCase(target.getHost())
                        && !(https && !"https".equals(next.getProtocol()));
                return openConnection(context, next.toExternalForm(), hRequest, redirects + 1, sameOrigin && sameHost);
        }
        return urlConn;
    }

    public static HttpURLConnection openConnection(HttpRequest hRequest) throws IOException {
        return openConnection(null, hRequest.getUrl(), hRequest);
    }

    /**
     * The literal text "null" also counts as empty after trimming, so " null " gives true.
     */
    public static boolean isEmptyOrNull(String value) {
        return null == value || value.trim().equals("") || value.trim().equals("null");
    }


}
