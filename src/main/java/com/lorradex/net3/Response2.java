/*
 * Base for responses. Subclasses supply the status, body and header access, while the headers list
 * and request are public fields that subclasses fill in.
 */
package com.lorradex.net3;

import app.media2.Header;
import com.lorradex.meta.Metadata2;

import java.io.InputStream;
import java.util.List;

@Metadata2({0, 1, 10, 17})
public abstract class Response2 {

    /**
     * 获取header
     */
    public abstract String header(String name, String defaultValue);


    public abstract int statusCode();

    /**
     * 是否为 2xx 的状态响应
     */
    public abstract boolean isSuccessful();


    public abstract InputStream body();

    public List<Header> headers;

    public abstract List<Header> getHeaders();


    // Linear, case-sensitive search for the first matching header. Returns null for a null name, a
    // null or empty list, or no match.
    public Header header (String name) {
        if (name == null) {
            return null;
        }
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if (name.equals(header.name)) {
                    return header;
                }
            }
        }
        return null;
    }

    public Request2 request;

    public Request2 getRequest() {
        return request;
    }
}
