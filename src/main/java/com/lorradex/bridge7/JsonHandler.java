package com.lorradex.bridge7;

import org.json.JSONObject;

/**
 * JSON lookups keyed by an entry name, answered by a handler across the proxy bridge.
 */
public interface JsonHandler {

    int getCount(String entry);

    JSONObject getJson(String entry, JSONObject obj);

    /**
     * Merges b into a for the given entry; the argument order is kept.
     */
    JSONObject mergeJson(String entry, JSONObject a, JSONObject b);
}
