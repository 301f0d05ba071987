/*
 * Declares a cache over Request2 and Response2: load a response for a request, look up a
 * CacheEntryWriter, and update from two responses.
 */
package com.lorradex.fallback;

import com.lorradex.net5.Request2;
import com.lorradex.net5.Response2;

import java.io.IOException;

public interface ResourceCache {
    Response2 loadResource(Request2 request) throws IOException;

    CacheEntryWriter lookupEntry(Response2 response) throws IOException;

    void update(Response2 response, Response2 response2);
}
