/*
 * Keeps decoded bitmaps in an android.util.LruCache whose budget is counted in bytes. Each entry
 * is weighed by its allocation byte count, and the least recently used bitmaps are evicted once
 * the total passes maxSize.
 */
package com.lorradex.cache4;

import android.graphics.Bitmap;

import com.lorradex.image.BitmapCache;
import android.util.LruCache;
import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1389, 32})
public class BitmapLruCache implements BitmapCache {
    public LruCache<String, Bitmap> cache;
    public int maxSize;
    public int maxCount;

    public BitmapLruCache(int maxSize, int maxCount) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return weigh(key, value);
            }

            public int weigh(String key, Bitmap value) {
                if (value == null) return 0;
                return BitmapLruCache.sizeOf(value);
            }
        };
    }

    @Override
    public boolean contains(String key) {
        // LruCache.get also marks the entry as recently used, so a presence check delays that
        // entry's eviction.
        return cache.get(key) != null;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Null keys or bitmaps are refused with false and never reach LruCache, which rejects
        // nulls.
        if (key == null || bitmap == null) return false;
        cache.put(key, bitmap);
        return true;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void clear() {
        trim(0);
    }

    @Override
    public void trim(double ratio) {
        // Shrinks the cache to a share of the byte budget: ratio 0.25 with maxSize 8,000,000 keeps
        // at most 2,000,000 bytes. clear passes 0 to evict everything.
        cache.trimToSize((int) (maxSize * ratio));
    }

    public static int sizeOf(Bitmap bitmap) {
        if (bitmap == null) return 0;
        return bitmap.getAllocationByteCount();
    }
}
