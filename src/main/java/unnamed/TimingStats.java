/*
 * Holds a name with a total, minimum and maximum in milliseconds, all zero at first; EMPTY is one
 * shared, mutable instance.
 */
package unnamed;

public final class TimingStats {
    public static final TimingStats EMPTY;
    public long maxMillis;
    public long minMillis;
    public final String name;
    public long totalMillis;

    static {
        EMPTY = new TimingStats("");
    }

    public TimingStats(String name) {
        super();
        this.totalMillis = 0;
        this.minMillis = 0;
        this.maxMillis = 0;
        this.name = name;
    }
}
