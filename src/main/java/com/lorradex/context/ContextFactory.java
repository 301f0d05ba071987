/*
 * Maps an integer type code to one shared registry per code, building it on first request and
 * caching it in a static concurrent map. Codes 0 through 6 each build one fixed provider class,
 * and the putIfAbsent step keeps a single stored instance per code.
 */
package com.lorradex.context;

import com.lorradex.provider.CacheProvider;
import com.lorradex.provider.ConfigProvider;
import com.lorradex.provider.DefaultProvider;
import com.lorradex.provider.EventProvider;
import com.lorradex.provider.SessionProvider;
import com.lorradex.provider.StateListener;
import com.lorradex.provider.StorageProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextFactory {
    public static final Map<Integer, ContextRegistry<?,?>> factories = new ConcurrentHashMap<Integer, ContextRegistry<?,?>>();

    public static ContextRegistry<?,?> create(int type) {
        ContextRegistry<?,?> r = factories.get(type);
        // Concurrent first calls may each build a registry, but only the first one stored is
        // kept and returned to every caller.
        if (r != null) return r;
        switch (type) {
            case 0: r = new StateListener(); break;
            case 1: r = new CacheProvider(); break;
            case 2: r = new SessionProvider(); break;
            case 3: r = new StorageProvider(); break;
            case 4: r = new ConfigProvider(); break;
            case 5: r = new EventProvider(); break;
            case 6: r = new DefaultProvider(); break;
        }
        if (r != null) {
            ContextRegistry<?,?> prev = factories.putIfAbsent(type, r);
            if (prev != null) r = prev;
        }
        // Codes outside 0 to 6 build nothing and cache nothing, so every such call returns null.
        return r;
    }
}
