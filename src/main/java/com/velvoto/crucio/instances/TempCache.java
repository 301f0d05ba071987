/*
 * Process-wide in-memory string cache keyed by module, created lazily as one shared instance and
 * backed by a synchronized map so get and put can run on different threads.
 */
package com.velvoto.crucio.instances;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.velvoto.crucio.base.instances.AuthStore;

import java.util.Collections;
import java.util.Map;

public class TempCache {
    public static volatile TempCache instance;
    public final Map<String, String> cache = Collections.synchronizedMap(new ArrayMap<>());

    private TempCache() {}

    public static TempCache getInstance() {
        if (instance == null) {
            synchronized (AuthStore.class) {
                if (instance == null) {
                    instance = new TempCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    public String get(String module) {
        // Returns null for a module that was never put, so callers must handle a miss.
        return cache.get(module);
    }

    public void put(String module, String data) {
        cache.put(module, data);
    }
}
