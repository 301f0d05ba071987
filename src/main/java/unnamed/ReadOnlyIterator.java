package unnamed;

import java.util.Iterator;

/**
 * An iterator that cannot change its source: remove is not supported.
 */
public abstract class ReadOnlyIterator implements Iterator {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
