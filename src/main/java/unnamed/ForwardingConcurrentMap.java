/*
 * Routes the four ConcurrentMap atomic operations to delegate(), and Guava's ForwardingMap covers
 * the plain Map methods.
 */
package unnamed;

import com.google.common.collect.ForwardingMap;

import java.util.concurrent.ConcurrentMap;

public abstract class ForwardingConcurrentMap extends ForwardingMap implements ConcurrentMap {
    /**
     * Narrowed to ConcurrentMap so the atomic calls below can reach the delegate without casts.
     */
    @Override
    public abstract ConcurrentMap delegate();

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return this.delegate().putIfAbsent(key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        return this.delegate().remove(key, value);
    }

    @Override
    public Object replace(Object key, Object value) {
        return this.delegate().replace(key, value);
    }

    /**
     * Replaces only if the current value equals oldValue, with the delegate's atomicity.
     */
    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return this.delegate().replace(key, oldValue, newValue);
    }

}
