/*
 * An Iterable built from two sources. The head goes to IterableBase, and the iterator comes from
 * tail.
 */
package unnamed;

import java.util.Iterator;

public class CombinedIterable extends IterableBase {
    public final Iterable tail;

    public CombinedIterable(Iterable head, Iterable tail) {
        super(head);
        this.tail = tail;
    }

    @Override
    public final Iterator iterator() {
        return tail.iterator();
    }
}
