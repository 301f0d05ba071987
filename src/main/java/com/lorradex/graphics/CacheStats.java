package com.lorradex.graphics;

import android.util.SparseArray;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.ipc.RemoteApi;
import com.lorradex.meta.Metadata2;
import com.lorradex.callback.Callback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks cache statistics such as additions, evictions and trims, and
 * reports the changes since the last report to the "ad_log" service.
 */
@Metadata2(version = {0, 1, 1485, 3})
public final class CacheStats {

    // Statistical counters:
    public int adds;         // Number of adds that did not replace an entry.
    // These counters are plain ints, unsynchronized; concurrent updates can be lost.
    public int hits;         // Counter reported as resize_up_cnt.
    public int trims;        // Number of trims performed on the cache.
    public int trimBytes;    // Total entries evicted by trims.

    // Values as of the last report:
    public int maxHits;
    // Baselines: maxHits and maxMisses follow the cache's own counts, while maxResizes follows
    // this class's hits field.
    public int maxMisses;
    public int maxAdds;
    public int maxEvictions;
    public int maxResizes;
    public int maxTrims;
    public int maxTrimBytes;

    // Prevents concurrent reports.
    public final AtomicBoolean reporting = new AtomicBoolean(false);

    /**
     * Records the addition of a new object to the cache.
     *
     * @param added True if the object is unique and added, false otherwise.
     */
    public void recordAdd(boolean added) {
        if (added) {
            adds++;
        }
    }

    /**
     * Increments the counter reported as {@code resize_up_cnt}.
     */
    public void recordHit() {
        // Counts successful removals from ResourceCache, not cache lookups.
        hits++;
    }

    /**
     * Records a trim operation that evicted a number of entries.
     *
     * @param trimmedBytes The number of entries evicted.
     */
    public void recordTrim(final int trimmedBytes) {
        trims++;
        trimBytes += Math.max(0, trimmedBytes);  // Negative values are ignored.
    }

    /**
     * Reports statistics with the reason "background".
     *
     * @param hitCount Total number of cache hits.
     * @param missCount Total number of cache misses.
     * @param evictionCount Total number of evictions performed.
     * @param size Current size of the cache.
     * @param maxSize Maximum size of the cache.
     */
    public void reportBackground(int hitCount, int missCount, int evictionCount, int size, int maxSize) {
        report(hitCount, missCount, evictionCount, size, maxSize, "background");
    }

    /**
     * Reports statistics if the number of hits and misses exceed a certain threshold.
     *
     * @param hitCount Total number of cache hits.
     * @param missCount Total number of cache misses.
     * @param evictionCount Total number of evictions performed.
     * @param size Current size of the cache.
     * @param maxSize Maximum size of the cache.
     */
    public void reportIfThresholdExceeded(int hitCount, int missCount, int evictionCount, int size, int maxSize) {
        // Calculate the difference in hits and misses since the last report.
        final int cacheDelta = (hitCount - maxHits) + (missCount - maxMisses);
        // E.g. a baseline of 40 hits and 10 misses with 120 hits and 30 misses now gives 100 and
        // reports.
        if (cacheDelta >= 100) {  // Threshold of 100 for changes in hits or misses.
            report(hitCount, missCount, evictionCount, size, maxSize, "threshold");
        }
    }

    /**
     * Retrieves the difference in hits since the last report.
     *
     * @param hitCount Total number of cache hits.
     * @return The difference in hits.
     */
    private int hitsSince(int hitCount) {
        return hitCount - maxHits;
    }

    /**
     * Retrieves the difference in misses since the last report.
     *
     * @param missCount Total number of cache misses.
     * @return The difference in misses.
     */
    private int missesSince(int missCount) {
        return missCount - maxMisses;
    }

    /**
     * Updates the reporting baseline with the latest values to track changes.
     *
     * @param hitCount Total number of cache hits.
     * @param missCount Total number of cache misses.
     * @param addCount Total number of additions.
     * @param evictionCount Total number of evictions.
     * @param resizeCount Value of the resize_up_cnt counter.
     * @param trimCount Total number of trims.
     * @param trimBytes Total entries evicted by trims.
     */
    private void updateMaxima(int hitCount, int missCount, int addCount, int evictionCount, int resizeCount, int trimCount, int trimBytes) {
        // Math.max keeps baselines from moving back; if the cache's counts restart lower, their
        // deltas stay clamped at 0 until they pass the old values.
        maxHits = Math.max(maxHits, hitCount);
        maxMisses = Math.max(maxMisses, missCount);
        maxAdds = Math.max(maxAdds, addCount);
        maxEvictions = Math.max(maxEvictions, evictionCount);
        maxResizes = Math.max(maxResizes, resizeCount);
        maxTrims = Math.max(maxTrims, trimCount);
        maxTrimBytes = Math.max(maxTrimBytes, trimBytes);
    }

    /**
     * Reports the collected cache statistics to the logging service.
     * Nothing is reported when all changes are zero.
     *
     * @param hitCount Total number of cache hits.
     * @param missCount Total number of cache misses.
     * @param evictionCount Total number of evictions performed.
     * @param size Current size of the cache.
     * @param maxSize Maximum size of the cache.
     * @param trigger The trigger for reporting (either "background" or "threshold").
     */
    private void report(int hitCount, int missCount, int evictionCount, int size, int maxSize, String trigger) {
        // A second caller returns at once; its trigger is dropped, not queued.
        if (!reporting.compareAndSet(false, true)) {
            return;  // Ensures only one report is active at a time.
        }

        // Any failure is swallowed; the baseline then stays put, so the same changes are reported
        // again next time.
        try {
            // Snapshot the counters so the new baseline matches what was reported.
            final int addsNow = adds;
            final int hitsNow = hits;
            final int trimsNow = trims;
            final int trimBytesNow = trimBytes;
            // Calculate the delta since the last report.
            final int hitDelta = Math.max(0, hitsSince(hitCount));
            final int missDelta = Math.max(0, missesSince(missCount));
            final int addCount = Math.max(0, addsNow - maxAdds);
            final int evictionCountDelta = Math.max(0, evictionCount - maxEvictions);
            // Compares this class's hits counter with its own baseline, not the cache's hit count.
            final int resizes = Math.max(0, hitsNow - maxResizes);
            final int trimDelta = Math.max(0, trimsNow - maxTrims);
            final int trimBytesDelta = Math.max(0, trimBytesNow - maxTrimBytes);

            // Only report if there's a non-zero value.
            if (hitDelta != 0 || missDelta != 0 || addCount != 0 || evictionCountDelta != 0 || resizes != 0 || trimDelta != 0 || trimBytesDelta != 0) {
                // Retrieve a service object for reporting.
                RemoteApi service = (RemoteApi) AutoServiceManager.getService("ad_log",
                        AutoServiceManager.findService(null));
                // Without the service the baseline stays unchanged, so the changes accumulate into
                // the next report.
                if (service != null) {
                    final JSONObject stats = new JSONObject();
                    stats.putOpt("hit_count", hitDelta);
                    stats.putOpt("miss_count", missDelta);
                    stats.putOpt("cache_add_count", addCount);
                    stats.putOpt("eviction_count", evictionCountDelta);
                    stats.putOpt("resize_up_cnt", resizes);
                    stats.putOpt("l_m_shrink_cnt", trimDelta);
                    stats.putOpt("l_m_evict_cnt", trimBytesDelta);
                    // Size and capacity are sent as current values, not deltas.
                    stats.putOpt("current_size", size);
                    stats.putOpt("max_size", maxSize);
                    stats.putOpt("report_reason", trigger);

                    // Wraps the statistics into the payload sent to the service.
                    @Metadata2(version = {0, 1, 1485, 29})
                    class StatsPayload implements Callback, Function {
                        public Object ats_proxy_ref;

                        public StatsPayload() {}

                        @Override
                        public Object apply(Object o) {
                            // Only a SparseArray whose key 0 holds Integer -6 sets ats_proxy_ref
                            // from key 1; other input is ignored. Always returns null.
                            if (o instanceof SparseArray) {
                                SparseArray outbox = (SparseArray) o;
                                final Object first = outbox.get(0);
                                if (first instanceof Integer && ((Integer) first) == -6) {
                                    ats_proxy_ref = outbox.get(1);
                                }
                            }
                            return null;
                        }

                        @Override
                        public JSONObject buildPayload(JSONObject extra) throws JSONException {
                            final JSONObject payload = new JSONObject();
                            payload.putOpt("cache_stats", stats);
                            return payload;
                        }
                    }
                    // The baseline moves only after send returns normally, so a throwing send
                    // leaves these changes to be reported again.
                    service.send("uttie_composition_cache_stats", (byte) 1, new StatsPayload());
                    // Update the baseline with the reported values.
                    updateMaxima(hitCount, missCount, addsNow, evictionCount, hitsNow, trimsNow, trimBytesNow);
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Always cleared, so a failed report never blocks later ones.
            reporting.set(false);  // Reset the reporting flag.
        }
    }
}
