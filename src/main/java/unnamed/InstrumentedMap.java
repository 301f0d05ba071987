/*
 * Wraps a Describable, forwards each call to the delegate and reports puts, hits and misses to a
 * CacheTracker. removeAll is forwarded without any report.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;

public class InstrumentedMap implements Describable {
    public final Describable delegate;
    public final CacheTracker listener;

    public InstrumentedMap(Describable delegate, CacheTracker listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override // unnamed.Describable
    public final CloseableReference cache(Object key, CloseableReference reference) {
        // The put is reported before delegating, so it is counted even if the delegate then
        // throws.
        this.listener.onPut(key);
        return this.delegate.cache(key, reference);
    }

    @Override // unnamed.Describable
    public final int removeAll(KeyPredicate predicate) {
        return this.delegate.removeAll(predicate);
    }

    @Override // unnamed.Describable
    public final CloseableReference get(Object key) {
        CloseableReference baseCloseableReference = this.delegate.get(key);
        // A null result counts as a miss, and anything else counts as a hit.
        if (baseCloseableReference == null) {
            this.listener.onMiss(key);
        } else {
            this.listener.onHit(key);
        }
        return baseCloseableReference;
    }
}
