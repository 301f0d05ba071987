/*
 * Skeletal RangeSet that derives emptiness, equality, hashing and printing from asRanges(), and
 * builds bulk removal and enclosure checks on the single-range remove and encloses methods.
 */
package unnamed;

import com.google.common.collect.Range;

public abstract class AbstractRangeSet implements RangeSet {
  @Override
  public boolean isEmpty() {
    return asRanges().isEmpty();
  }

  /**
   * Throws unless a subclass overrides it; removeAll(Iterable) calls this for each element, so a
   * non-empty input fails on its first range.
   */
  public void remove(Range range) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void removeAll(RangeSet rangeSet) {
    removeAll(rangeSet.asRanges());
  }

  /**
   * Returns true for an empty iterable and stops at the first range that is not enclosed.
   */
  public boolean enclosesAll(Iterable iterable) {
    for (Range r : (Iterable<Range>) iterable) {
      if (!encloses(r)) {
        return false;
      }
    }
    return true;
  }

  public void removeAll(Iterable iterable) {
    for (Range range : (Iterable<Range>) iterable) {
      remove(range);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof RangeSet) {
      return asRanges().equals(((RangeSet) obj).asRanges());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return asRanges().hashCode();
  }

  @Override
  public final String toString() {
    return asRanges().toString();
  }
}
