// Stand-in for the ad SDK's HTTP request factory (not served by any registry; its server can't be had):
// no request is made, so the stats report is not sent.
package com.lorradex.http;

import com.lorradex.net.HttpRequest;

public final class RequestFactory {
    private RequestFactory() {
    }

    public static HttpRequest createRequest(String url) {
        return null;
    }
}
