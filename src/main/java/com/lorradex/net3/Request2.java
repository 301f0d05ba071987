/*
 * Mutable request description holding the URL, header map, numeric method, and timeouts that start
 * at -1.
 */
package com.lorradex.net3;

import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2({0, 1, 10, 20})
public class Request2 {
    public String url;
    public Map<String, String> headers;
    public int method;
    public long connectTimeout = -1;
    public long readTimeout = -1;
}
