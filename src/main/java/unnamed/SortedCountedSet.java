/*
 * Declares a multiset kept in comparator order. It offers views from either end, ranges bounded
 * with Guava BoundType, and polling of the first or last entry.
 */
package unnamed;

import com.google.common.collect.BoundType;

import java.util.Comparator;
import java.util.NavigableSet;
import java.util.Set;

public interface SortedCountedSet extends Multiset, OrderedIterable {

    @Override
    Comparator comparator();

    SortedCountedSet descendingMultiset();

    NavigableSet elementSet();

    @Override
    Set entrySet();

    CountedElement firstEntry();

    SortedCountedSet headMultiset(Object upperBound, BoundType boundType);

    CountedElement lastEntry();

    CountedElement pollFirstEntry();

    CountedElement pollLastEntry();

    /**
     * Each end takes its own BoundType, so an open end and a closed end can be mixed.
     */
    SortedCountedSet subMultiset(Object lowerBound, BoundType lowerBoundType, Object upperBound, BoundType upperBoundType);

    SortedCountedSet tailMultiset(Object lowerBound, BoundType boundType);
}
