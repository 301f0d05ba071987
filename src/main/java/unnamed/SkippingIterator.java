package unnamed;

import java.util.Iterator;

/**
 * The iterator of a SkippingIterable once the skipped elements are passed: it hands out the rest of
 * the source, and remove works only after next has handed out an element.
 */
public final class SkippingIterator implements Iterator {
    public final SkippingIterable owner;
    public final Iterator iterator;
    public boolean atStart = true;

    public SkippingIterator(SkippingIterable owner, Iterator iterator) {
        this.owner = owner;
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        Object result = this.iterator.next();
        this.atStart = false;
        return result;
    }

    @Override
    public void remove() {
        if (this.atStart) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        this.iterator.remove();
    }
}
