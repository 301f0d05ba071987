/*
 * Builds a PerfStats summary from a list of FrameSample gaps. The summary holds counts, average,
 * max, p50 and p95 elapsed times, and the jank rate, plus differences against baseline values.
 * summarize() is the shorter form: it passes 0 for the baseline jank figures and treats the
 * baseline as present.
 */
package com.lorradex.perf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lorradex.meta.Metadata2;
import com.lorradex.resource.ResourceProvider;

/**
 * Helper for summarizing frame samples.
 * 帧数据摘要辅助工具。
 */
@Metadata2(value = {0, 1, 329, 17})
public final class FrameStats {
    public static PerfStats summarize(List<FrameSample> samples, int threshold, int recentP95, boolean regressionEnabled, long timestamp) {
        return summarizeWithBaseline(samples, threshold, recentP95, 0, 0, regressionEnabled, true, timestamp);
    }

    public static PerfStats summarizeWithBaseline(List<FrameSample> samples, int threshold, int recentP95, int recentJankRate, int recentJankFrames, boolean regressionEnabled, boolean hasBaseline, long timestamp) {
        // A null list is treated as empty, which gives zero for every count, average and
        // percentile.
        List<FrameSample> safeSamples = samples == null ? new ArrayList<FrameSample>() : samples;
        int totalSamples = safeSamples.size();
        List<Integer> values = new ArrayList<Integer>();
        long sumElapsed = 0;
        int maxElapsed = 0;
        int jankFrames = 0;
        int jankSamples = 0;
        for (int i = 0; i < safeSamples.size(); i++) {
            FrameSample sample = safeSamples.get(i);
            int elapsed = sample.getElapsedMs();
            values.add(elapsed);
            sumElapsed += elapsed;
            maxElapsed = Math.max(maxElapsed, elapsed);
            jankFrames += sample.getJankFrames();
            // A sample counts as janky when its elapsed time is at or above threshold, whatever
            // its own jank frame count is.
            if (elapsed >= threshold) {
                jankSamples++;
            }
        }
        Collections.sort(values);
        int avgMs = totalSamples == 0 ? 0 : (int) (sumElapsed / totalSamples);
        int p50 = percentile(values, 50);
        int p95 = percentile(values, 95);
        // The jank rate is per mille: 3 janky samples out of 40 gives 3*1000/40 = 75.
        int jankRate = totalSamples == 0 ? 0 : (jankSamples * 1000 / totalSamples);
        // Unless both flags are set, all three regression fields are 0. Otherwise each field is
        // the current value minus the baseline, so a positive result means the current value is
        // higher.
        boolean regressionReady = regressionEnabled && hasBaseline;
        int regressionP95 = regressionReady ? p95 - recentP95 : 0;
        int regressionJankRate = regressionReady ? jankRate - recentJankRate : 0;
        int regressionJankFrames = regressionReady ? jankFrames - recentJankFrames : 0;
        return new PerfStats(
                totalSamples,
                jankSamples,
                jankRate,
                jankFrames,
                maxElapsed,
                avgMs,
                p50,
                p95,
                threshold,
                regressionP95,
                regressionJankRate,
                regressionJankFrames,
                timestamp,
                ResourceProvider.getInstance().getSnapshot());
    }

    private static int percentile(List<Integer> sortedValues, int percentile) {
        if (sortedValues == null || sortedValues.isEmpty()) {
            return 0;
        }
        int size = sortedValues.size();
        // Nearest-rank index, computed as ceil(p*n/100)-1. With 10 values, p95 gives
        // (950+99)/100-1 = 9 and p50 gives (500+99)/100-1 = 4.
        int index = (percentile * size + 99) / 100 - 1;
        // The clamps keep the index in range for edge arguments: percentile 0 gives (0+99)/100-1 =
        // -1, which becomes 0, and values above 100 are capped at the last index.
        if (index < 0) {
            index = 0;
        }
        if (index >= size) {
            index = size - 1;
        }
        return sortedValues.get(index);
    }
}
