/*
 * Comparison chain state while every comparison so far has been equal. Each compare method turns
 * the sign of its comparison into one of the shared chains from ComparisonChain: LESS, GREATER, or
 * ACTIVE again on a tie. Once a non-zero result appears, the returned inactive chain ignores all
 * later comparisons.
 */
package unnamed;

import java.util.Comparator;

public class ActiveComparisonChain extends ComparisonChain {
    public ActiveComparisonChain() {
        // The argument is ignored by the ComparisonChain constructor; null is passed only to
        // select that overload.
        super(null);
    }

    /**
     * Any negative sign maps to LESS and any positive sign to GREATER, whatever its size. Example:
     * -5 gives LESS, 0 gives ACTIVE, 42 gives GREATER.
     */
    public static ComparisonChain forSign(int sign) {
        if (sign < 0) {
            return LESS;
        }
        return sign > 0 ? GREATER : ACTIVE;
    }

    @Override
    public final ComparisonChain compareBooleans(boolean left, boolean right) {
        return forSign(java.lang.Boolean.compare(left, right));
    }

    @Override
    public final ComparisonChain compareBooleansReversed(boolean left, boolean right) {
        // The arguments are swapped, so true orders before false.
        return forSign(java.lang.Boolean.compare(right, left));
    }

    @Override
    public final ComparisonChain compareComparables(Comparable left, Comparable right) {
        int compare;
        // A null left operand throws NullPointerException here.
        compare = left.compareTo(right);
        return forSign(compare);
    }

    @Override
    public final ComparisonChain compareInts(int left, int right) {
        return forSign(java.lang.Integer.compare(left, right));
    }

    @Override
    public final ComparisonChain compareLongs(long left, long right) {
        return forSign(java.lang.Long.compare(left, right));
    }

    @Override
    public final ComparisonChain compareWith(Object left, Object right, Comparator cmp) {
        return forSign(cmp.compare(left, right));
    }

    @Override
    public final int getResult() {
        // An active chain has seen only ties, so its result is 0.
        return 0;
    }
}
