// Stand-in for the lorradex ad SDK's cross-boundary key-value interface (not served by any registry), with the
// members KeyValueProxy overrides.
package com.lorradex.bridge7;

public interface KeyValueStore {
    long getLongValue(String key);

    String getStringValue(String key);

    boolean containsKey(String key);

    int indexOfKey(String key);

    void putString(String key, String value);
}
