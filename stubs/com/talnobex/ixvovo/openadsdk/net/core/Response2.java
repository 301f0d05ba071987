// Stand-in for a part of the ad SDK's request layer that the tree doesn't carry, written from its callers.
package com.talnobex.ixvovo.openadsdk.net.core;

/** The parsed result of a request, with the cache entry built from its headers. */
public class Response2<T> {

    public final T result;
    public final CacheEntry cacheEntry;

    private Response2(T result, CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static <T> Response2<T> success(T result, CacheEntry cacheEntry) {
        return new Response2<>(result, cacheEntry);
    }

    /** Receives a parsed response body. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the error that ended a request. */
    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }
}
