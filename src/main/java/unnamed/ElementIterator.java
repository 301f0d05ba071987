package unnamed;

import java.util.Iterator;

/**
 * Iterates over the elements held by counted entries rather than over the entries themselves.
 */
public class ElementIterator<E, T extends CountedElement<E>> extends TransformingIterator<T, E> {

    public ElementIterator(Iterator<? extends T> it) {
        super(it);
    }

    @Override
    public final E transform(T t) {
        return t.getElement();
    }
}
