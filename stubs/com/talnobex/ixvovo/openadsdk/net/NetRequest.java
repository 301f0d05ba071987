// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a request to send: method, URL, headers and body.
package com.talnobex.ixvovo.openadsdk.net;

import java.util.Collections;
import java.util.Map;

public class NetRequest {
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final String body;

    public NetRequest(String method, String url, Map<String, String> headers, String body) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
