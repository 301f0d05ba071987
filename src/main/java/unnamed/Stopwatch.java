/*
 * Measures elapsed time with a Ticker and formats it in toString as a four-significant-digit
 * number followed by the largest unit that fits at least once. Elapsed time is accumulatedNanos,
 * plus the ticker reading minus startNanos while running is true.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public boolean running;
    public long accumulatedNanos;
    public long startNanos;
    public final Ticker ticker;

    public Stopwatch(Ticker ticker) {
        Preconditions2.checkNotNull(ticker, "ticker");
        this.ticker = ticker;
    }

    @Override
    public final String toString() {
        long elapsedNanos;
        long accumulated = this.accumulatedNanos;
        if (this.running) {
            elapsedNanos = (this.ticker.read() - this.startNanos) + accumulated;
        } else {
            elapsedNanos = accumulated;
        }
        // Units are tried from days down. For example, 1,500,000 ns is under a second but at least
        // 1,000,000, so milliseconds is chosen and the value converts to 1.5, printed as "1.500
        // ms". A zero value falls through to nanoseconds.
        TimeUnit timeUnit = elapsedNanos / 86400000000000L > 0 ? TimeUnit.DAYS : elapsedNanos / 3600000000000L > 0 ? TimeUnit.HOURS : elapsedNanos / 60000000000L > 0 ? TimeUnit.MINUTES : elapsedNanos / 1000000000 > 0 ? TimeUnit.SECONDS : elapsedNanos / 1000000 > 0 ? TimeUnit.MILLISECONDS : elapsedNanos / 1000 > 0 ? TimeUnit.MICROSECONDS : TimeUnit.NANOSECONDS;
        double convert = (double) elapsedNanos / TimeUnit.NANOSECONDS.convert(1L, timeUnit);
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
        Locale locale = Locale.ROOT;
        String format = String.format(locale, "%.4g", new Object[]{Double.valueOf(convert)});
        StringBuilder sb = new StringBuilder(format);
        sb.append(" ");
        switch (timeUnit.ordinal()) {
            case 0:
                sb.append("ns");
                break;
            case 1:
                sb.append("μs");
                break;
            case 2:
                sb.append("ms");
                break;
            case 3:
                sb.append("s");
                break;
            case 4:
                sb.append("min");
                break;
            case 5:
                sb.append("h");
                break;
            case 6:
                sb.append("d");
                break;
            // TimeUnit has seven constants, ordinals 0 to 6, and all are matched above, so no
            // value timeUnit can hold reaches this branch.
            default:
                ThrowHelper2.preventInstantiation();
                return null;
        }
        return sb.toString();
    }

    public Stopwatch() {
        this.ticker = Ticker.systemTicker();
    }
}
