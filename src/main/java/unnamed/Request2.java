/*
 * Cache entry record that pairs a key with its own cloned CloseableReference, an observer and
 * flags, plus a counter starting at 0 and a closed flag starting false. Instances are made only
 * through ofWithFlags and through of, which passes flags -1.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.cache.CountingMemoryCache;

public class Request2 {
    public final Object key;
    public final CloseableReference loader;
    public int count;
    public boolean closed;
    public final CountingMemoryCache.EntryStateObserver listener;
    public final int flags;

    private Request2(Object key, CloseableReference loader, CountingMemoryCache.EntryStateObserver listener, int flags) {
        key.getClass();
        this.key = key;
        // cloneOrNull returns null for a null loader, so the getClass() below then throws
        // NullPointerException; a null key likewise fails at key.getClass().
        CloseableReference copy = CloseableReference.cloneOrNull(loader);
        copy.getClass();
        this.loader = copy;
        this.count = 0;
        this.closed = false;
        this.listener = listener;
        this.flags = flags;
    }

    public static Request2 ofWithFlags(Object key, CloseableReference loader, CountingMemoryCache.EntryStateObserver listener, int flags) {
        return new Request2(key, loader, listener, flags);
    }


    public static Request2 of(Object key, CloseableReference loader, CountingMemoryCache.EntryStateObserver listener) {
        return new Request2(key, loader, listener, -1);
    }
}
