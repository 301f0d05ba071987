/*
 * Wraps an iterator of CountedElement entries and yields each entry's getElement() value, in the
 * same order.
 */
package unnamed;

import java.util.Iterator;

public class ElementIterator extends TransformingIterator {

    public ElementIterator(Iterator it) {
        super(it);
    }

    @Override
    public final Object transform(Object t) {
        return ((CountedElement) t).getElement();
    }
}
