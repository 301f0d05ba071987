/*
 * Counts events over the last windowSize seconds using a ring of per-second buckets, indexed by
 * the second modulo windowSize. Both public calls read the clock outside the lock, then call
 * advance under the lock before summing or bumping a bucket.
 */
package com.lorradex.image2;

import android.os.SystemClock;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 1286, 17})
public class SlidingWindowCounter {
    public final int windowSize;
    public final int[] buckets;
    public final Object lock = new Object();
    public long lastTime;

    public SlidingWindowCounter(int windowSize) {
        this.windowSize = windowSize;
        this.buckets = new int[windowSize];
        this.lastTime = now();
    }

    // Zeroes the buckets of the seconds after lastTime. With windowSize 60, lastTime 100 and now
    // 103, indices 41, 42 and 43 are cleared, and a following increment bumps 43.
    private void advance(long now) {
        long delta = now - lastTime;
        // A repeated second, or an older reading taken before another thread advanced, clears
        // nothing and never moves lastTime back.
        if (delta <= 0) {
            return;
        }
        if (delta >= windowSize) {
            // 超过窗口大小，清除所有
            for (int i = 0; i < windowSize; i++) {
                buckets[i] = 0;
            }
        } else {
            // 逐步清除过期区间
            for (int i = 1; i <= delta; i++) {
                int idx = (int) ((lastTime + i) % windowSize);
                buckets[idx] = 0;
            }
        }
        lastTime = now;
    }

    private long now() {
        // Whole seconds since boot, so a bucket spans one second and is unaffected by wall-clock
        // changes.
        return SystemClock.elapsedRealtime() / 1000;
    }

    public int total() {
        final long now = now();
        synchronized (lock) {
            advance(now);
            int sum = 0;
            for (int i = 0; i < windowSize; i++) {
                sum += buckets[i];
            }
            return sum;
        }
    }

    public void increment() {
        final long now = now();
        synchronized (lock) {
            advance(now);
            int idx = (int) ((now) % windowSize);
            buckets[idx]++;
        }
    }
}
