/*
 * Declares five operations on a set of ranges, using raw Set and Guava Range types.
 */
package unnamed;

import com.google.common.collect.Range;

import java.util.Set;

public interface RangeSet {
    Set asRanges();

    RangeSet complement();

    boolean encloses(Range range);

    boolean isEmpty();

    void removeAll(RangeSet rangeSet);
}
