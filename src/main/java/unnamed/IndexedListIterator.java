/*
 * Base for read-only list iterators over positions 0 to size, where subclasses supply elementAt.
 * index is the cursor between elements: next returns the element at index and then advances, while
 * previous steps back and returns that element. Both throw NoSuchElementException at the ends.
 */
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {
    public final int size;
    public int index;

    public IndexedListIterator(int size) {
        this(size, 0);
    }

    public IndexedListIterator(int size, int position) {
        Preconditions2.checkPositionIndex(position, size);
        this.size = size;
        this.index = position;
    }

    public abstract Object elementAt(int index);

    @Override
    public final boolean hasNext() {
        // For size 3 starting at 0, next yields elements 0, 1 and 2, after which hasNext is false
        // at index 3; at the start, previousIndex is -1.
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(index++);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }
}
