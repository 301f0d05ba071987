/*
 * Keeps reference-counted values in two LRU maps. cachedEntries holds every entry, and
 * exclusiveEntries holds the entries that are queued for eviction. Callers get references from
 * createReference, which raises the entry's count. After every insert, lookup or removal,
 * trimToPolicy evicts the oldest queued entries until the count and byte limits fit. Values are
 * closed outside the lock, and only once an entry is both closed and at count zero. The limits are
 * reloaded from the supplier at most once every paramsCheckIntervalMs.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Objects;

public class BoundedMemoryCache implements CacheConfig2, Describable {
    /**
     * exclusiveEntries is a subset of cachedEntries, so cachedEntries minus exclusiveEntries, by
     * count or by bytes, is the amount held by entries outside the eviction queue. Each limit
     * check below depends on this.
     */
    public final LruEntryMap cachedEntries, exclusiveEntries;
    /**
     * sizeBased chooses which Request2 factory stores new entries. strictExclusive decides whether
     * popEvictable throws or resets the size when the queue has bytes but no key.
     */
    public final boolean sizeBased, strictExclusive;
    public MemoryCacheParams params;
    public final Supplier2 paramsSupplier;
    /**
     * Uptime in milliseconds of the last params load. refreshParams compares it with the check
     * interval.
     */
    public long lastParamsUpdateMs;
    public final ItemIndexer poolFactory;
    public final NoOpListener2 entryStateObserver;

    public BoundedMemoryCache(ItemIndexer pf, MemoryTrimListener mci, Supplier2 s, NoOpListener2 ss, boolean t, boolean i) {
        this.exclusiveEntries = new LruEntryMap(new PriorityDelegateScorer(this, pf));
        this.cachedEntries = new LruEntryMap(new PriorityDelegateScorer(this, pf));
        this.paramsSupplier = s;
        MemoryCacheParams si = (MemoryCacheParams) s.get();
        // A supplier that returns null makes construction fail here, so params is never null
        // afterwards.
        Preconditions3.checkNotNull(si, "mMemoryCacheParamsSupplier returned null");
        this.params = si;
        this.lastParamsUpdateMs = SystemClock.uptimeMillis();
        this.strictExclusive = i;
        this.poolFactory = pf;
        this.entryStateObserver = ss;
        this.sizeBased = t;
    }

    // 条目不再独占时，将其键从观察者的空闲集合中移除
    public static void releaseEntry(Request2 op) {
        if (op == null) return;
        NoOpListener2 listener = op.listener;
        if (listener == null) return;

        Object key = op.key;
        // These casts assume the listener is a RequestListener and the key is a UriHandler2. Any
        // other types throw ClassCastException.
        RequestListener requestListener = (RequestListener) listener;
        UriHandler2 cacheKey = (UriHandler2) key;
        synchronized (requestListener.owner) {
            requestListener.owner.freeKeys.remove(cacheKey);
        }
    }

    @Override
    public final int removeMatching(Predicate2 predicate) {
        ArrayList<Request2> removedExclusiveEntries;
        ArrayList<Request2> removedCachedEntries;
        synchronized (this) {
            removedExclusiveEntries = this.exclusiveEntries.findMatching(predicate);
            removedCachedEntries = this.cachedEntries.findMatching(predicate);
            markEntries(removedCachedEntries);
        }
        for (Request2 entry : removedCachedEntries) {
            // getReleasableValue returns null for entries that still have a count above zero, so
            // values still referenced by callers are not closed here.
            CloseableReference.closeSafely(getReleasableValue(entry));
        }
        for (Request2 entry2 : removedExclusiveEntries) {
            releaseEntry(entry2);
        }
        refreshParams();
        trimToPolicy();
        return removedCachedEntries.size();
    }

    @Override
    public final CloseableReference cache(Object key, CloseableReference value) {
        return this.cacheEntry(key, value, this.entryStateObserver);
    }

    /**
     * Replaces any existing entry for the key and admits the new value only if it fits the limits.
     * Otherwise it returns null and nothing is cached. The old value is closed and its listener
     * notified after the lock is released.
     */
    public final FinalizingCloseableReference cacheEntry(Object aKey, CloseableReference aValue, NoOpListener2 listener) {
        Objects.requireNonNull(aKey);
        refreshParams();
        CloseableReference closableRef = null;
        Request2 exclusiveReplacedEntry;
        FinalizingCloseableReference heldEntry;
        synchronized (this) {
            exclusiveReplacedEntry = (Request2) this.exclusiveEntries.remove(aKey);
            Request2 oldExclusive = (Request2) this.cachedEntries.remove(aKey);
            if (oldExclusive != null) {
                synchronized (this) {
                    Preconditions3.checkState(!oldExclusive.closed);
                    // The replaced entry must not already be closed, or checkState fails. Its
                    // value is closed below only if no caller still holds a reference.
                    oldExclusive.closed = true;
                }
                closableRef = this.getReleasableValue(oldExclusive);
            }
            int entrySizeInBytes = this.poolFactory.indexOf(aValue.get());
            boolean newEntrySizeBased = true;
            synchronized (this) {
                // An entry is rejected if it alone exceeds maxCacheEntrySize, if the non-queued
                // count has reached maxCacheEntries, or if adding it would push non-queued bytes
                // past maxCacheSize. For example, with maxCacheEntries 10 and 9 entries outside
                // the queue, 9 > 9 is false and the entry is admitted; at 10 it is rejected.
                if (entrySizeInBytes > this.params.maxCacheEntrySize
                        || this.cachedEntries.getCount() - this.exclusiveEntries.getCount() > this.params.maxCacheEntries - 1
                        || this.cachedEntries.getSizeInBytes() - this.exclusiveEntries.getSizeInBytes() > (this.params.maxCacheSize - entrySizeInBytes)) {
                    newEntrySizeBased = false;
                }
            }

            if (newEntrySizeBased) {
                Request2 newEntry;
                if (this.sizeBased) {
                    newEntry = Request2.ofWithFlags(aKey, aValue, listener, entrySizeInBytes);
                } else {
                    newEntry = Request2.of(aKey, aValue, listener);
                }
                this.cachedEntries.put(aKey, newEntry);
                // Takes the first reference right away, so the new entry starts with count 1 and
                // is never put into the eviction queue.
                heldEntry = this.createReference(newEntry);
            } else {
                heldEntry = null;
            }
        }

        CloseableReference.closeSafely(closableRef);
        releaseEntry(exclusiveReplacedEntry);
        this.trimToPolicy();
        return heldEntry;
    }

    /**
     * A null list is ignored. An entry that is already closed fails checkState. The nested
     * synchronized re-enters the same monitor.
     */
    public final void markEntries(ArrayList<Request2> entries) {
        synchronized (this) {
            if (entries == null) return;
            for (Request2 entry : entries) {
                synchronized (this) {
                    Objects.requireNonNull(entry);
                    Preconditions3.checkState(!entry.closed);
                    entry.closed = true;
                }
            }
        }
    }

    public final void trimToPolicy() {
        ArrayList<Request2> oldValues;
        synchronized (this) {
            MemoryCacheParams memoryCacheParams = this.params;
            int maxCount = memoryCacheParams.maxEvictionQueueEntries;
            int countLimit = memoryCacheParams.maxCacheEntries;
            int cachedCount;
            int exclusiveCount;
            synchronized (this) {
                cachedCount = this.cachedEntries.getCount();
                exclusiveCount = this.exclusiveEntries.getCount();
            }
            // The count limit is the smaller of the queue's own limit and the room left beside the
            // non-queued entries. For example, with maxEvictionQueueEntries 5, maxCacheEntries 20,
            // 18 cached and 3 queued, that gives min(5, 20 − 15) = 5. The byte limit below is
            // worked out the same way.
            int maxSize = Math.min(maxCount, countLimit - (cachedCount - exclusiveCount));
            int maxEvictableSize = this.params.maxEvictionQueueSize;
            int maxCacheSize = this.params.maxCacheSize;
            int mCachedEntriesSize, exclusiveSize;
            synchronized (this) {
                mCachedEntriesSize = this.cachedEntries.getSizeInBytes();
                exclusiveSize = this.exclusiveEntries.getSizeInBytes();
            }
            int maxEvictableValueSize = Math.min(maxEvictableSize, maxCacheSize - (mCachedEntriesSize - exclusiveSize));
            // These limits can be negative when the non-queued entries already exceed the cache
            // limits. popEvictable clamps them to zero, which empties the queue.
            oldValues = this.popEvictable(maxSize, maxEvictableValueSize);
            this.markEntries(oldValues);
        }

        if (oldValues != null) {
            for (Request2 entry2 : oldValues) {
                CloseableReference.closeSafely(this.getReleasableValue(entry2));
            }
        }

        if (oldValues != null) {
            for (Request2 entry : oldValues) {
                releaseEntry(entry);
            }
        }
    }

    public final synchronized void refreshParams() {
        // Reloads only once the interval has passed. For example, with the last load at 1000 and
        // an interval of 300000, the next load happens at uptime 301000 or later.
        if (this.lastParamsUpdateMs + this.params.paramsCheckIntervalMs <= SystemClock.uptimeMillis()) {
            this.lastParamsUpdateMs = SystemClock.uptimeMillis();
            MemoryCacheParams si = (MemoryCacheParams) this.paramsSupplier.get();
            Preconditions3.checkNotNull(si, "mMemoryCacheParamsSupplier returned null");
            this.params = si;
        }
    }

    @Override
    public final CloseableReference get(Object aPrm) {
        Objects.requireNonNull(aPrm);
        FinalizingCloseableReference closeTheseEntries;
        Request2 releaseOldReferenceToFreeResource;
        synchronized (this) {
            releaseOldReferenceToFreeResource = (Request2) this.exclusiveEntries.remove(aPrm);
            Request2 exclusiveEntry = (Request2) this.cachedEntries.get(aPrm);
            closeTheseEntries = exclusiveEntry != null ? this.createReference(exclusiveEntry) : null;
        }

        releaseEntry(releaseOldReferenceToFreeResource);
        this.refreshParams();
        this.trimToPolicy();
        return closeTheseEntries;
    }

    public final FinalizingCloseableReference createReference(Request2 aKey) {
        synchronized (this) {
            synchronized (this) {
                // Handing out a reference to an entry that is already closed fails checkState.
                Preconditions3.checkState(!aKey.closed);
                ++aKey.count;
            }

            // The value comes from entry.loader. SharedReferenceReleaser is given both this cache
            // and the entry.
            return CloseableReference.of(aKey.loader.get(), new SharedReferenceReleaser(this, aKey));
        }
    }

    public final synchronized CloseableReference getReleasableValue(Request2 entry) {
        Objects.requireNonNull(entry);
        // An entry's value is only handed back for closing when the entry is closed and no
        // references remain. In every other case the result is null.
        CloseableReference value = entry.closed && entry.count == 0 ? entry.loader : null;
        return value;
    }

    /**
     * Returns null when the queue already fits both limits. Otherwise it removes the oldest keys
     * from both maps until it fits and returns the removed cachedEntries values. The caller marks,
     * closes and releases them.
     */
    public final synchronized ArrayList<Request2> popEvictable(int count, int size) {
        count = Math.max(count, 0);
        size = Math.max(size, 0);
        if (this.exclusiveEntries.getCount() <= count && this.exclusiveEntries.getSizeInBytes() <= size) {
            return null;
        }

        ArrayList<Request2> removedEntries = new ArrayList<>();

        while (this.exclusiveEntries.getCount() > count || this.exclusiveEntries.getSizeInBytes() > size) {
            Object oldestKey = exclusiveEntries.getFirstKey();
            if (oldestKey != null) {
                this.exclusiveEntries.remove(oldestKey);
                removedEntries.add((Request2) this.cachedEntries.remove(oldestKey));
            } else if (!this.strictExclusive) {
                // This is reached when the queue still reports an excess but has no first key.
                // With strictExclusive false, that mismatch throws.
                throw new IllegalStateException(String.format("key is null, but exclusiveEntries count: %d, size: %d", exclusiveEntries.getCount(), exclusiveEntries.getSizeInBytes()));
            } else {
                // 没有可淘汰的键但大小不一致时，清零已记录的大小并停止淘汰
                exclusiveEntries.resetSize();
                break;
            }
        }
        return removedEntries;
    }
}
