/*
 * Time source abstraction: systemTicker returns one shared instance whose read returns
 * System.nanoTime values.
 */
package unnamed;

public abstract class Ticker {
    private static final Ticker SYSTEM_TICKER = new Ticker() {
        @Override
        public final long read() {
            return System.nanoTime();
        }
    };

    public static Ticker systemTicker() {
        return SYSTEM_TICKER;
    }

    public abstract long read();
}
