/*
 * Iterates a source while skipping its first numberToSkip elements.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SkippingIterable extends IterableBase {
    public final int numberToSkip;
    public final Iterable source;

    public SkippingIterable(Iterable iterable, int i) {
        this.source = iterable;
        this.numberToSkip = i;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        Iterable iterable = this.source;
        if (iterable instanceof List) {
            List list = (List) iterable;
            // Lists skip by index: a 3-element list with a skip of 5 yields subList(3, 3), which
            // is empty. A negative skip is not checked on this path, and subList throws.
            return list.subList(Math.min(list.size(), this.numberToSkip), list.size()).iterator();
        }
        final Iterator iterator = iterable.iterator();
        Preconditions2.checkArgument(this.numberToSkip >= 0, "numberToAdvance must be nonnegative");
        // Other iterables are advanced when iterator() is called, stopping early if the source
        // runs out.
        for (int i = 0; i < this.numberToSkip && iterator.hasNext(); i++) {
            iterator.next();
        }
        return new SkippingIterator(this, iterator);
    }
}
