/*
 * Measures elapsed milliseconds with a monotonic nanosecond clock that keeps counting through
 * device sleep.
 */
package app.media2;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class TimeUtils {
    /**
     * Multiplying nanoseconds by 1e-6 gives milliseconds; for example, 2,500,000 ns becomes 2.5
     * ms.
     */
    public static final double NANOS_TO_MILLIS = (1.0d / Math.pow(10.0d, 6.0d));

    public static double elapsedMillis(long startNanos) {
        return ((double) (nowNanos() - startNanos)) * NANOS_TO_MILLIS;
    }

    /**
     * SystemClock.elapsedRealtimeNanos requires API level 17.
     */
    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
