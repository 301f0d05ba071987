/*
 * One static LRU cache shared process-wide, holding at most 1000 entries.
 */
package unnamed;

import androidx.collection.LruCache;

public abstract class CacheHolder {
   public static final LruCache cache = new LruCache<>(1000);
}
