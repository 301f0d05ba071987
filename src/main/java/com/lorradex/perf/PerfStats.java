package com.lorradex.perf;

import com.lorradex.resource.ResourceSnapshot;

/**
 * The summary FrameStats makes of a window of frame samples: counts, jank rate (per mille),
 * timing percentiles in ms, the regression deltas against the baseline, when it was made, and
 * the SDK's resources at that time.
 */
public class PerfStats {
    public final int totalSamples;
    public final int jankSamples;
    public final int jankRate;
    public final int jankFrames;
    public final int maxElapsed;
    public final int avgMs;
    public final int p50;
    public final int p95;
    public final int threshold;
    public final int regressionP95;
    public final int regressionJankRate;
    public final int regressionJankFrames;
    public final long timestamp;
    public final ResourceSnapshot resources;

    public PerfStats(int totalSamples, int jankSamples, int jankRate, int jankFrames, int maxElapsed,
                     int avgMs, int p50, int p95, int threshold, int regressionP95,
                     int regressionJankRate, int regressionJankFrames, long timestamp,
                     ResourceSnapshot resources) {
        this.totalSamples = totalSamples;
        this.jankSamples = jankSamples;
        this.jankRate = jankRate;
        this.jankFrames = jankFrames;
        this.maxElapsed = maxElapsed;
        this.avgMs = avgMs;
        this.p50 = p50;
        this.p95 = p95;
        this.threshold = threshold;
        this.regressionP95 = regressionP95;
        this.regressionJankRate = regressionJankRate;
        this.regressionJankFrames = regressionJankFrames;
        this.timestamp = timestamp;
        this.resources = resources;
    }
}
