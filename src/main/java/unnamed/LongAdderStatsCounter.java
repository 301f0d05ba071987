/*
 * Keeps cache hit, miss, load and eviction statistics in LongAdder cells behind the MediaControls
 * method names. setVolume adds hits, setRepeatMode adds misses, seekTo records a successful load
 * with its time, setPosition records a failed load with its time, and play counts one eviction.
 * getSession turns the sums into a Guava CacheStats, and merge adds another counter's snapshot.
 * LongAdder lets many threads update the counters without locking.
 */
package unnamed;

import com.google.common.cache.CacheStats;
import java.util.concurrent.atomic.LongAdder;

public final class LongAdderStatsCounter implements MediaControls {
    /**
     * A negative sum, for example after adding past Long.MAX_VALUE wraps around, is reported as
     * Long.MAX_VALUE. This is needed because CacheStats rejects negative counts.
     */
    public static long nonNegative(long value) {
        if (value < 0) {
            return Long.MAX_VALUE;
        }
        return value;
    }

    public final LongAdder hitCount = new LongAdder();
    public final LongAdder missCount = new LongAdder();
    public final LongAdder loadSuccessCount = new LongAdder();
    public final LongAdder loadExceptionCount = new LongAdder();
    public final LongAdder totalLoadTime = new LongAdder();
    public final LongAdder evictionCount = new LongAdder();

    @Override
    public final void setVolume(int i) {
        // Negative arguments are added as given and can drive the sum below zero.
        hitCount.add(i);
    }

    @Override
    public final void play() {
        evictionCount.increment();
    }

    @Override
    public final void seekTo(long l) {
        loadSuccessCount.increment();
        // Successful and failed loads both add their time to the one shared totalLoadTime cell.
        totalLoadTime.add(l);
    }

    @Override
    public final void setRepeatMode(int i) {
        missCount.add(i);
    }

    @Override
    public final void setPosition(long l) {
        loadExceptionCount.increment();
        totalLoadTime.add(l);
    }

    @Override
    public final CacheStats getSession() {
        // Each sum is read separately, so updates made during the call can appear in some fields
        // and not in others.
        return new CacheStats(nonNegative(hitCount.sum()), nonNegative(missCount.sum()), nonNegative(loadSuccessCount.sum()), nonNegative(loadExceptionCount.sum()), nonNegative(totalLoadTime.sum()), nonNegative(evictionCount.sum()));
    }

    /**
     * The other counter's CacheStats values are already clamped to be non-negative, so they can be
     * added directly.
     */
    public final void merge(MediaControls mediaControls) {
        CacheStats session = mediaControls.getSession();
        hitCount.add(session.hitCount());
        missCount.add(session.missCount());
        loadSuccessCount.add(session.loadSuccessCount());
        loadExceptionCount.add(session.loadExceptionCount());
        totalLoadTime.add(session.totalLoadTime());
        evictionCount.add(session.evictionCount());
    }
}
