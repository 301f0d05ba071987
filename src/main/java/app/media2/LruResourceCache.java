/*
 * Memory cache of resources keyed by Key and weighed by each resource's own getSize. It reports
 * evicted items to an optional listener and shrinks under memory pressure.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

/** An LRU cache for {@link Resource2}s. */
public final class LruResourceCache extends LruCache2<Key, Resource2<?>> implements MemoryCache {
  public ResourceRemovedListener listener;

  public LruResourceCache(int size) {
    super(size);
  }

  @SuppressLint("InlinedApi")
  @Override
  public final void trimMemory(int level) {
    // MODERATE and above empties the cache; BACKGROUND up to MODERATE halves the size limit, for
    // example 100 to 50; lower levels change nothing.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
      clearMemory();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      resize(maxSize / 2);
    }
  }

  @Override
  public final void setListener(ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  public final Resource2<?> put(Key key, Resource2<?> bitmap) {
    return super.put(key, bitmap);
  }

  @Override
  public final int getSize(Resource2<?> item) {
    return item.getSize();
  }

  @Override
  public final void onItemEvicted(Key key, Resource2<?> item) {
    // Evictions are ignored while no listener is set.
    if (listener != null) {
      listener.onResourceRemoved(item);
    }
  }

  @Override
  public final Resource2<?> remove(Key key) {
    return super.remove(key);
  }
}
