package unnamed;

/**
 * Contract for an entry in a hash-chained cache. Each entry links to the next entry in its bucket
 * chain and sits in two doubly linked queues, one ordered by access and one by write. It also
 * holds a timestamp for each queue and a swappable value reference.
 */
public interface CacheEntry {
    long getAccessTime();

    int getHash();

    Object getKey();

    CacheEntry getNext();

    CacheEntry getNextInAccessQueue();

    CacheEntry getNextInWriteQueue();

    CacheEntry getPreviousInAccessQueue();

    CacheEntry getPreviousInWriteQueue();

    CacheReference getValueReference();

    long getWriteTime();

    void setAccessTime(long time);

    void setNextInAccessQueue(CacheEntry cacheEntry);

    void setNextInWriteQueue(CacheEntry cacheEntry);

    void setPreviousInAccessQueue(CacheEntry cacheEntry);

    void setPreviousInWriteQueue(CacheEntry cacheEntry);

    void setValueReference(CacheReference valueReference);

    void setWriteTime(long time);
}
