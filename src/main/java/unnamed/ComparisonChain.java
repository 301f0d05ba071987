/*
 * Fluent tie-breaking comparison. Start from ACTIVE, call compare methods in priority order, and
 * read getResult. The first comparison that is not a tie fixes the result. Example:
 * compareInts(1,1) gives ACTIVE, then compareInts(2,5) gives LESS, then compareLongs(9,0) still
 * gives LESS, so getResult returns -1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonChain {
    public static final ActiveComparisonChain ACTIVE = new ActiveComparisonChain();
    public static final InactiveComparisonChain LESS = new InactiveComparisonChain(-1);
    public static final InactiveComparisonChain GREATER = new InactiveComparisonChain(1);

    /**
     * The argument is not used; this constructor only delegates to the private one.
     */
    public ComparisonChain(ActiveComparisonChain active) {
        this();
    }

    private ComparisonChain() {
    }

    public abstract ComparisonChain compareBooleans(boolean left, boolean right);

    public abstract ComparisonChain compareBooleansReversed(boolean left, boolean right);

    public abstract ComparisonChain compareComparables(Comparable left, Comparable right);

    public abstract ComparisonChain compareInts(int left, int right);

    public abstract ComparisonChain compareLongs(long left, long right);

    public abstract ComparisonChain compareWith(Object left, Object right, Comparator cmp);

    public abstract int getResult();

    /**
     * Chain whose outcome is already decided. It holds -1 for LESS or 1 for GREATER and returns
     * itself from every compare method without evaluating the operands.
     */
    public static final class InactiveComparisonChain extends ComparisonChain {
        public final int result;

        public InactiveComparisonChain(int result) {
            super();
            this.result = result;
        }

        @Override
        public ComparisonChain compareBooleans(boolean left, boolean right) {
            return this;
        }

        @Override
        public ComparisonChain compareBooleansReversed(boolean left, boolean right) {
            return this;
        }

        @Override
        public ComparisonChain compareComparables(Comparable left, Comparable right) {
            return this;
        }

        @Override
        public ComparisonChain compareInts(int left, int right) {
            return this;
        }

        @Override
        public ComparisonChain compareLongs(long left, long right) {
            return this;
        }

        @Override
        public ComparisonChain compareWith(Object left, Object right, Comparator cmp) {
            return this;
        }

        @Override
        public int getResult() {
            return this.result;
        }
    }
}
