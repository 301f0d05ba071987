/*
 * Keeps byte arrays in an android.util.LruCache whose budget maxSize is in bytes, because each
 * entry weighs its array length. The least recently used arrays are evicted first once the total
 * exceeds the budget.
 */
package com.lorradex.cache4;

import com.lorradex.image.ByteCache;
import android.util.LruCache;
import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1389, 21})
public class ByteArrayLruCache implements ByteCache {
    public LruCache<String, byte[]> cache;
    public int maxSize;
    public int maxCount;

    public ByteArrayLruCache(int maxSize, int maxCount) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.cache = new LruCache<String, byte[]>(maxSize) {
            @Override
            public int sizeOf(String key, byte[] value) {
                return weigh(key, value);
            }

            public int weigh(String key, byte[] value) {
                if (value == null) return 0;
                return value.length;
            }
        };
    }

    @Override
    public boolean contains(String key) {
        // Presence is tested with get, which also refreshes the entry's recency.
        return cache.get(key) != null;
    }

    @Override
    public boolean put(String key, byte[] data) {
        // Nulls are refused with false instead of being passed to LruCache.
        if (key == null || data == null) return false;
        cache.put(key, data);
        return true;
    }

    @Override
    public byte[] get(String key) {
        return cache.get(key);
    }

    @Override
    public void clear() {
        trim(0);
    }

    @Override
    public void trim(double ratio) {
        // Ratio 0.5 with maxSize 1,048,576 leaves at most 524,288 bytes; 0 empties the cache.
        cache.trimToSize((int) (maxSize * ratio));
    }
}
