/*
 * Multimap whose values for each key form a SortedSet ordered by valueComparator.
 */
package unnamed;

import com.google.common.collect.Multimap;
import java.util.Comparator;
import java.util.SortedSet;

public interface SortedSetMultimap extends Multimap {
    SortedSet get(Object obj);

    SortedSet removeAll(Object obj);

    SortedSet replaceValues(Object obj, Iterable iterable);

    Comparator valueComparator();
}
