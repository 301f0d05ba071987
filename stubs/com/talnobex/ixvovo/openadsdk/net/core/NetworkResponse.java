// Stand-in for a part of the ad SDK's request layer that the tree doesn't carry, written from its callers.
package com.talnobex.ixvovo.openadsdk.net.core;

import java.util.Collections;
import java.util.Map;

/** A raw response: the body bytes and the response headers. */
public class NetworkResponse {

    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
