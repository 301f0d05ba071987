/*
 * Produces bitmap caches wrapped in CacheWrapper with no callback, either around a new
 * byte-budgeted LRU cache or around a cache the caller supplies.
 */
package com.lorradex.cache4;

import com.lorradex.image.BitmapCache;
import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1389, 17})
public class CacheFactory {
    public static BitmapCache create(int maxSize) {
        return new CacheWrapper(new BitmapLruCache(maxSize, Integer.MAX_VALUE));
    }

    public static BitmapCache wrap(BitmapCache delegate) {
        return new CacheWrapper(delegate);
    }
}
