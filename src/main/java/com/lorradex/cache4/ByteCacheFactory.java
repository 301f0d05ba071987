/*
 * Builds a byte-array LRU cache limited by a byte budget, passing Integer.MAX_VALUE as the count.
 */
package com.lorradex.cache4;

import com.lorradex.image.ByteCache;
import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1389, 20})
public class ByteCacheFactory {
    public static ByteCache create(int maxSize) {
        return new ByteArrayLruCache(maxSize, Integer.MAX_VALUE);
    }
}
