/*
 * Declares read-only accessors over a configuration: JSON objects and arrays, keyed value lookups,
 * numeric counts, durations and times, strings, and boolean state flags. Every method is a getter,
 * and none takes more than one key argument.
 */
package com.lorradex.bridge7;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ConfigReader {
    int getCount();

    JSONArray getArray(String key);

    JSONObject getConfig();

    JSONObject getExtras();

    int getDuration();

    long getExpireTime();

    int getIndex();

    int getMaxCount();

    JSONObject getOptions();

    JSONObject getPayload();

    String getPlacement();

    int getPriority();

    int getStatus();

    String getTag();

    long getTimestamp();

    String getUrl();

    Object getValue(String key);

    boolean isAllowed();

    boolean isClosed();

    boolean isEnabled();

    boolean isLoaded();

    boolean isReady();

    boolean isVisible();
}
