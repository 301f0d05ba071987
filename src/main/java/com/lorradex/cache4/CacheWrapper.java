/*
 * Presents another BitmapCache through the same interface, forwarding every call to the delegate
 * unchanged and returning its result.
 */
package com.lorradex.cache4;

import android.graphics.Bitmap;

import com.lorradex.image.BitmapCache;
import com.lorradex.lru.CacheCallback;
import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1389, 45})
public class CacheWrapper implements BitmapCache {
    public final CacheCallback callback;
    public final BitmapCache delegate;

    public CacheWrapper(BitmapCache delegate) {
        this(delegate, null);
    }

    // The delegate must be non-null, because every method calls it directly. The callback may be
    // null, since none of these methods reads it.
    public CacheWrapper(BitmapCache delegate, CacheCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        return delegate.put(key, bitmap);
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void trim(double ratio) {
        delegate.trim(ratio);
    }
}
