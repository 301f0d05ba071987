/*
 * Wraps another iterator and forwards hasNext, next and remove to it, with a flag guarding remove.
 * The flag starts true, next clears it, and remove requires it to be false. So remove fails its
 * state check until next has returned at least once.
 */
package unnamed;

import java.util.Iterator;

public class RemovableIterator implements Iterator {
    public final Iterator delegate;

    public boolean canRemove;

    public RemovableIterator(SkippingIterable skippingIterable, Iterator it) {
        this.delegate = it;
        this.canRemove = true;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Object next = this.delegate.next();
        this.canRemove = false;
        return next;
    }

    @Override
    public final void remove() {
        Preconditions3.checkState(!this.canRemove);
        this.delegate.remove();
    }
}
