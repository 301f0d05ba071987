package unnamed;

/**
 * The memory cache's trim strategy: which memory-trim events should shrink the cache
 * (see MemoryTrimPolicy). BoundedMemoryCache takes one at construction.
 */
public interface MemoryTrimListener {
}
