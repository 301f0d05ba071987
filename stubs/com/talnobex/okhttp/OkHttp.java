// Stand-in for the HTTP facade of the ad SDK copy under com/talnobex (its own file is not in the tree): its log switch, which the SDK's tasks read,
// and the request builders (no request reaches a server in this build).
package com.talnobex.okhttp;

import com.talnobex.okhttp.request.GetRequest;
import com.talnobex.okhttp.request.PostRequest;

public final class OkHttp {
    // When true, the SDK's HTTP and download tasks log what they do.
    public static volatile boolean enableHttpLog;

    private OkHttp() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
