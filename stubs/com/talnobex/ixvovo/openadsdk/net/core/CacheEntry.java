// Stand-in for a part of the ad SDK's request layer that the tree doesn't carry, written from its callers.
package com.talnobex.ixvovo.openadsdk.net.core;

import java.util.Map;

/** What a response leaves for the cache: its body, headers, ETag and the time until it expires. */
public class CacheEntry {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long ttl;
    public Map<String, String> responseHeaders;
}
