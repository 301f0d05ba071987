/*
 * Iterable view over a source that yields only the elements for which the Predicate2 returns true,
 * filtering lazily through Guava's Iterators.filter.
 */
package unnamed;

import java.util.Iterator;

public class TransformedIterable extends IterableBase {
    public final Iterable source;
    public final Predicate2 transform;

    public TransformedIterable(Iterable iterable, Predicate2 predicate2) {
        this.source = iterable;
        this.transform = predicate2;
    }

    @Override
    public final Iterator iterator() {
        // A fresh source iterator is taken on each call, so every pass re-reads the source as it
        // is at that moment.
        Iterator it = this.source.iterator();
        it.getClass();
        Predicate2 predicate2 = this.transform;
        predicate2.getClass();
        return com.google.common.collect.Iterators.filter(it, input -> predicate2.apply(input));
    }
}
