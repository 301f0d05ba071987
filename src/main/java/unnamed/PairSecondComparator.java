/*
 * Orders by the given comparator first. Only on a tie does it compare the second values of the two
 * Pairs.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairSecondComparator implements Comparator {
    public final Comparator comparator;

    public PairSecondComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // On a tie, both arguments must be Pairs whose second values are Comparable, or the casts
        // throw ClassCastException. compareValues orders a null value before any non-null one.
        int compare = this.comparator.compare(t, t2);
        if (compare != 0) {
            return compare;
        }
        // Ties are broken by the second value of each pair.
        return ComparisonsKt.compareValues((Comparable) ((Pair) t).getSecond(), (Comparable) ((Pair) t2).getSecond());
    }
}
