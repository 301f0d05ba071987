// Stand-in for a part of the ad SDK's request layer that the tree doesn't carry, written from its callers.
package com.talnobex.ixvovo.openadsdk.net.core;

import java.util.Collections;
import java.util.Map;

/** A request of one method to one url; subclasses parse the raw response and deliver the result. */
public abstract class Request2<T> {

    private final int method;
    private final String url;
    private final Response2.ErrorListener errorListener;

    public Request2(int method, String url, Response2.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    /** Hands a failure to the error listener, when there is one. */
    public void deliverError(Exception error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
