package unnamed;

import com.facebook.cache.common.SimpleCacheKey;

/**
 * A cache key made from one string (Fresco's SimpleCacheKey): keys with equal text are equal, so
 * postprocessors that build the same text share cache entries.
 */
public class CacheKey2 extends SimpleCacheKey {
    public CacheKey2(String key) {
        super(key);
    }
}
