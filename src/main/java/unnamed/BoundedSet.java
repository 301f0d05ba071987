package unnamed;

import java.util.LinkedHashSet;

public final class BoundedSet {

    public final int maxSize;
    public final LinkedHashSet entries;

    /**
     * The size limit is also the initial capacity of the set.
     */
    public BoundedSet(int i) {
        this.maxSize = i;
        this.entries = new LinkedHashSet(i);
    }

    // Moves the key to the newest position; when full, the oldest entry is evicted first.
    public final synchronized void put(CacheKey2 cacheKey) {
        // When full, the entry removed is the first in insertion order; a maxSize of zero never
        // matches after the first add.
        if (this.entries.size() == this.maxSize) {
            LinkedHashSet linkedHashSet = this.entries;
            linkedHashSet.remove(linkedHashSet.iterator().next());
        }
        // Removing before adding moves an existing key to the newest position.
        this.entries.remove(cacheKey);
        this.entries.add(cacheKey);
    }
}
