/*
 * Contract for a reference wrapper that a cache entry holds; copyFor rebinds it to a new queue and
 * entry.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public interface CacheReference {
    HashNode getEntry();

    CacheReference copyFor(ReferenceQueue queue, CacheEntry entry);

    void clear();

    Object get();
}
