package com.lorradex.net4;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * {@link HttpResponse} over an opened {@link HttpURLConnection}; close disconnects it.
 */
public class HttpUrlResponse implements HttpResponse {
    private final HttpURLConnection connection;

    public HttpUrlResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public InputStream openStream() throws IOException {
        return connection.getInputStream();
    }

    /** True for a 2xx status; an unreadable status counts as a failure. */
    @Override
    public boolean isSuccessful() {
        try {
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public String getEncoding() {
        return connection.getContentEncoding();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
