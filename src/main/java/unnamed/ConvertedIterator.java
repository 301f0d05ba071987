/*
 * Lazily iterates the val$a collection of the given Converter$a, passing each element through
 * this$0's convert as it is handed out.
 */
package unnamed;

import com.google.common.base.Converter$a;

import java.util.Iterator;

public class ConvertedIterator implements Iterator {
    public final Converter$a iterable;
    public final Iterator iterator;

    public ConvertedIterator(Converter$a iterable) {
        this.iterable = iterable;
        this.iterator = iterable.val$a.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterable.this$0.convert(this.iterator.next());
    }

    @Override
    public final void remove() {
        // Removal goes straight to the underlying iterator, so it removes the unconverted source
        // element.
        this.iterator.remove();
    }
}
