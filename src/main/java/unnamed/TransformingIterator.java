package unnamed;

import java.util.Iterator;

/**
 * Walks a backing iterator and hands out transform(element) for each element; remove removes the
 * current element from the backing iterator.
 */
public abstract class TransformingIterator implements Iterator {
    public final Iterator backingIterator;

    public TransformingIterator(Iterator backingIterator) {
        backingIterator.getClass();
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object from);

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.backingIterator.next());
    }

    @Override
    public final void remove() {
        this.backingIterator.remove();
    }
}
