/*
 * Orders pairs by their first components using compareValues, which puts null first; the second
 * components are ignored.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues((Comparable) ((Pair) left).getFirst(), (Comparable) ((Pair) right).getFirst());
    }
}
