/*
 * An immutable value made of a priority and two flags, compared by value. Outside this class,
 * instances can only be built through create, which always clears the second flag. DEFAULT has
 * maximum priority and both flags set, so it never equals an instance made by create.
 */
package unnamed;

public class Options implements FactoryParam {
    public static final Options DEFAULT;
    public final boolean firstFlag;
    public final int priority;
    public final boolean secondFlag;

    static {
        DEFAULT = new Options(Integer.MAX_VALUE, true, true);
    }

    private Options(final int priority, final boolean firstFlag, final boolean secondFlag) {
        super();
        this.priority = priority;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public static Options create(final int priority, final boolean firstFlag) {
        return new Options(priority, firstFlag, false);
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }

        if(!(other instanceof Options)) {
            return false;
        }

        Options options = (Options)other;
        return this.priority == options.priority && this.firstFlag == options.firstFlag && this.secondFlag == options.secondFlag;
    }

    @Override
    public final int hashCode() {
        // Each flag toggles its own high bit, bit 22 or bit 23. For example, priority 5 with only
        // the first flag set gives 5 ^ 4194304 = 4194309.
        return this.priority ^ (this.firstFlag ? 4194304 : 0) ^ (this.secondFlag ? 8388608 : 0);
    }
}
