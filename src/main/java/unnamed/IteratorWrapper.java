/*
 * Exposes any iterator as a Guava UnmodifiableIterator that forwards hasNext and next, so callers
 * cannot remove elements through it.
 */
package unnamed;

import java.util.Iterator;

public class IteratorWrapper extends com.google.common.collect.UnmodifiableIterator {
    public final Iterator iterator;

    public IteratorWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return iterator.next();
    }
}
