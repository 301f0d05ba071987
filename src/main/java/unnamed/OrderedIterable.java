package unnamed;

import java.util.Comparator;

/**
 * An Iterable whose elements come out in the order of its comparator.
 */
public interface OrderedIterable extends Iterable {
    Comparator comparator();
}
