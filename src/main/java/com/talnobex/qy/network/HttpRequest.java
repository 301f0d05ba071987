/*
 * Holds the settings HttpConnector reads when opening a connection, with subclasses supplying the
 * URL; the defaults are a GET with a 1000 ms connect timeout and a 3000 ms read timeout.
 */
package com.talnobex.qy.network;

import java.util.HashMap;

public abstract class HttpRequest {

    public String method = "GET";

    public String userAgent = "";

    public String range = "";

    public int connectTimeout = 1000;

    public int readTimeout = 3000;

    public String charset = "UTF-8";

    public String contentType = "application/json;charset=UTF-8";

    public byte[] body = null;

    /**
     * HttpConnector sends these as key=value pairs in the Cookie header, skipping entries whose
     * key or value is empty or "null".
     */
    public HashMap<String, String> headers = new HashMap<>();

    public String tag = "@hbr";

    public HttpRequest() {
    }

    public abstract String getUrl();

    public void setBody(String body) {
        // Encodes with the platform default charset; a null body throws NullPointerException.
        this.body = body.getBytes();
    }

    public void setTimestamp(long timestamp) {
    }

    public String getCharset() {
        return charset;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getContentType() {
        return contentType;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public String getRange() {
        return range;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUserAgent() {
        // Looked up again on every call.
        userAgent = NetworkUtils.getUserAgent();
        return userAgent;
    }

}
