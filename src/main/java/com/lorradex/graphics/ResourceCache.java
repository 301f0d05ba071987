package com.lorradex.graphics;

import com.lorradex.meta.Metadata2;
import com.lorradex.cache.CachedFont;
import com.lorradex.cache.LruMap;

/**
 * Shared LRU cache of {@link CachedFont} objects with usage statistics.
 */
@Metadata2(version = {0, 1, 1485, 43})
public class ResourceCache {

    // Created eagerly; the public constructor still allows separate caches, each with its own
    // stats.
    public static final ResourceCache shared = new ResourceCache();

    public final LruMap<String, CachedFont> lruCache;
    public final CacheStats stats;

    public ResourceCache() {
        // Starts with a maximum of 20 entries; resize changes it.
        lruCache = new LruMap<>(20);
        stats = new CacheStats();
    }

    /**
     * @return the shared instance.
     */
    public static ResourceCache getInstance() {
        return shared;
    }

    /**
     * Retrieves a cached font by its key and reports statistics once the threshold is reached.
     *
     * @param key Key to retrieve the cached font.
     * @return CachedFont, or null if the key is null or no entry is found.
     */
    public CachedFont get(String key) {
        if (key == null) {
            return null;
        } else {
            CachedFont font = lruCache.get(key);
            // Checked on every lookup, hit or miss, so the hundredth change since the last report
            // triggers one.
            stats.reportIfThresholdExceeded(
                    lruCache.hitCount(),
                    lruCache.missCount(),
                    lruCache.evictionCount(),
                    lruCache.size(),
                    lruCache.maxSize()
            );
            return font;
        }
    }

    /**
     * Adds or replaces the entry for the given key.
     *
     * @param key Key to associate the cached font with.
     * @param cachedFont CachedFont object to be stored in cache.
     */
    public void put(String key, CachedFont cachedFont) {
        // A null key is ignored and not counted.
        if (key == null) {
            return;
        }

        CachedFont removedEntry = lruCache.put(key, cachedFont);
        // Counts an add only when no previous entry was replaced.
        stats.recordAdd(removedEntry == null);
    }

    /**
     * Forwards to the cache and counts the calls that succeed.
     *
     * @param hashCode Value passed to the cache.
     * @return the cache's result.
     */
    public boolean removeEntry(int hashCode) {
        // A successful removal increments the counter reported as resize_up_cnt.
        if (lruCache.removeEntry(hashCode)) {
            stats.recordHit();
            return true;
        }
        return false;
    }

    /**
     * Clears the entire cache.
     */
    public void clear() {
        // Counters and the reporting baseline stay, so later reports measure from the old values.
        lruCache.clear();
    }

    /**
     * Reports the cache statistics with the reason "background".
     */
    public void reportStats() {
        stats.reportBackground(
                lruCache.hitCount(),
                lruCache.missCount(),
                lruCache.evictionCount(),
                lruCache.size(),
                lruCache.maxSize()
        );
    }

    /**
     * Resizes the cache.
     *
     * @param newSize New maximum cache capacity.
     */
    public void resize(int newSize) {
        lruCache.resize(newSize);
    }

    /**
     * Shrinks the cache to at most the given size and records the resulting evictions.
     *
     * @param targetSize Requested maximum size.
     */
    public void trimToSize(int targetSize) {
        // Capture the current eviction count.
        final int evictedCount = lruCache.evictionCount();
        // Resize the cache, evicting entries above the new size.
        lruCache.resize(Math.min(targetSize, lruCache.maxSize()));
        // The min means this never grows the cache. Evictions from this resize, e.g. 30 before and
        // 34 after, add 4; a trim is counted even when nothing is evicted.
        stats.recordTrim(lruCache.evictionCount() - evictedCount);
    }
}
