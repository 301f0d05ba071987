/*
 * Presents an iterator of Map.Entry objects as a Guava UnmodifiableIterator, so remove is
 * unsupported, and wraps each entry in a MapEntryWrapper as it is returned; a null entry throws
 * NullPointerException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class MapEntryIteratorWrapper extends com.google.common.collect.UnmodifiableIterator {
    public final Iterator iterator;

    public MapEntryIteratorWrapper(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.iterator.next();
        entry.getClass();
        return new MapEntryWrapper(entry);
    }
}
