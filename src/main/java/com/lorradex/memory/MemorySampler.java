/*
 * Takes one memory sample per call, reading Java heap use, native heap allocation and the Java
 * heap limit. Each read is guarded, so a failed read counts as 0 and is logged. The values are
 * converted to KB, a per-mille ratio is derived, and deltas are computed against this instance's
 * previous sample, so each instance keeps its own baseline.
 */
package com.lorradex.memory;

import android.os.Debug;

import com.lorradex.meta.Metadata2;
import com.lorradex.resource.ResourceProvider;
import com.lorradex.resource.ResourceSnapshot;

import unnamed.AppUtils2;

@Metadata2({0, 1, 241, 21})
public final class MemorySampler {
    // -1 marks that no sample has been taken yet; the first call records a baseline and reports
    // zero deltas.
    public long lastTotalKb = -1L;
    public long lastJavaKb = 0L;
    public long lastNativeKb = 0L;

    public MemorySampler() {
    }

    public MemorySnapshot sample(long timestamp) {
        long javaUsedBytes = 0L;
        long nativeHeapBytes = 0L;
        long limitBytes = 0L;

        try {
            Runtime runtime = Runtime.getRuntime();
            javaUsedBytes = runtime.totalMemory() - runtime.freeMemory();
        } catch (Throwable e) {
            AppUtils2.logErrorWithMessage("PerfMonitor", new StringBuilder("sample javaUsed err: "), e);
        }

        try {
            nativeHeapBytes = Debug.getNativeHeapAllocatedSize();
        } catch (Throwable e) {
            AppUtils2.logErrorWithMessage("PerfMonitor", new StringBuilder("sample nativeHeap err: "), e);
        }

        try {
            limitBytes = computeLimitBytes();
        } catch (Throwable e) {
            AppUtils2.logErrorWithMessage("PerfMonitor", new StringBuilder("sample limit err: "), e);
        }

        // Integer division truncates: 1,500,000 bytes become 1464 KB.
        long usedKb = (javaUsedBytes + nativeHeapBytes) / 1024L;
        long javaUsedKb = javaUsedBytes / 1024L;
        long limitKb = limitBytes / 1024L;
        long nativeKb = nativeHeapBytes / 1024L;
        int ratio = computeRatio(javaUsedKb, limitKb);
        long deltaUsedKb;
        long deltaJavaKb;
        long deltaNativeKb;
        if (this.lastTotalKb < 0L) {
            this.lastTotalKb = usedKb;
            this.lastJavaKb = javaUsedKb;
            this.lastNativeKb = nativeKb;
            deltaUsedKb = 0L;
            deltaJavaKb = 0L;
            deltaNativeKb = 0L;
        } else {
            // Deltas can be negative when memory was freed since the previous call.
            deltaUsedKb = usedKb - this.lastTotalKb;
            deltaJavaKb = javaUsedKb - this.lastJavaKb;
            deltaNativeKb = nativeKb - this.lastNativeKb;
            this.lastTotalKb = usedKb;
            this.lastJavaKb = javaUsedKb;
            this.lastNativeKb = nativeKb;
        }

        // 调用 ResourceProvider 获取快照
        ResourceSnapshot resources = ResourceProvider.getInstance().getSnapshot();

        return new MemorySnapshot(usedKb, javaUsedKb, limitKb, ratio, nativeKb, deltaUsedKb,
                deltaJavaKb, deltaNativeKb, timestamp, resources);
    }

    // Java use against the limit in tenths of a percent, clamped to 0..1000: 65536 KB of 262144 KB
    // gives 65536*1000/262144 = 250. A missing limit gives 0.
    private static int computeRatio(long javaUsedKb, long limitKb) {
        if (limitKb <= 0L) return 0;
        long ratio = javaUsedKb * 1000L / limitKb;
        if (ratio < 0L) return 0;
        return ratio > 1000L ? 1000 : (int) ratio;
    }

    // A non-positive maxMemory or a thrown error yields 0, which makes the ratio 0 and the
    // snapshot invalid.
    private static long computeLimitBytes() {
        try {
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            if (maxMemory > 0L) return maxMemory;
        } catch (Throwable e) {
            AppUtils2.logErrorWithMessage("PerfMonitor", new StringBuilder("computeLimitBytes err: "), e);
        }
        return 0L;
    }
}
