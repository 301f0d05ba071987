/*
 * Adapts an HttpResponse into a Response2. The constructor copies every header pair once into the
 * inherited headers list, so later lookups search that copy, while the status and body are read
 * from the wrapped connection.
 */
package com.lorradex.net3;

import app.media2.Header;
import com.lorradex.http.Headers;
import com.lorradex.http.HttpResponse;
import com.lorradex.meta.Metadata2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Metadata2({0, 1, 10, 43})
public class ConnectionResponse extends Response2 {

    public HttpResponse connection;

    public ConnectionResponse(HttpResponse connection, Request2 request) {
        this.connection = connection;
        // headers is never null here, and it stays empty when the connection or its headers are
        // null.
        headers = new ArrayList<>();
        if (connection != null) {
            Headers headers2 = connection.getHeaders();
            if(headers2 != null){
                for (int i = 0; i < headers2.size(); i++) {
                    headers.add(new Header(headers2.name(i), headers2.value(i)));
                }
            }
        }
        this.request = request;
    }


    @Override
    public boolean isSuccessful() {
        // 2xx means codes 200 through 299.
        return connection.getCode() >= 200 && connection.getCode() < 300;
    }

    @Override
    public String header(String name, String defaultValue) {
        Header pair = header(name);
        // Uses the first header whose name matches exactly, and falls back to defaultValue when
        // none does.
        return pair != null ? pair.value : defaultValue;
    }

    @Override
    public InputStream body() {
        return connection.getBody().byteStream();
    }

    @Override
    public List<Header> getHeaders() {
        return headers;
    }

    @Override
    public int statusCode() {
        return connection.getCode();
    }
}
