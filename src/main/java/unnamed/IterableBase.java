package unnamed;

import java.util.Iterator;

/**
 * Base for lazy iterable views: subclasses give the iterator, and the text form lists the
 * elements in iteration order, like a list's.
 */
public abstract class IterableBase<T> implements Iterable<T> {
    /** The iterable this view was made from, when it was made from one; otherwise null. */
    public final Iterable delegate;

    protected IterableBase() {
        this.delegate = null;
    }

    protected IterableBase(Iterable delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator<T> iterator = iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(iterator.next());
            first = false;
        }
        return builder.append(']').toString();
    }
}
