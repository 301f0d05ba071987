/*
 * Iterator that walks a chain one value ahead: it holds the next value and asks the subclass's
 * computeNext for the one after it. A null value ends the iteration, so passing null to the
 * constructor gives an empty iterator.
 */
package unnamed;

public abstract class LookaheadIterator extends ReadOnlyIterator {
    public Object nextValue;

    public LookaheadIterator(Object in) {
        this.nextValue = in;
    }

    @Override
    public final boolean hasNext() {
        return this.nextValue != null;
    }

    @Override
    public final Object next() {
        Object obj = this.nextValue;
        if (obj != null) {
            // The successor is computed before the current value is returned, so computeNext runs
            // once per next() call, including for the last element.
            this.nextValue = computeNext(obj);
            return obj;
        } else {
            // When the iterator is exhausted, Logger2.noSuchElement() is called; if that returns,
            // null is returned.
            Logger2.noSuchElement();
            return null;
        }
    }

    public abstract Object computeNext(Object o);
}
