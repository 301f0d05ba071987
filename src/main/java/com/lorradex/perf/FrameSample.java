package com.lorradex.perf;

/**
 * One frame measured by FrameMonitor: its duration in ms, the frames it missed, and when it was
 * taken (wall-clock ms).
 */
public class FrameSample {
    public final int elapsedMs;
    public final int jankFrames;
    public final long timestamp;

    public FrameSample(int elapsedMs, int jankFrames, long timestamp) {
        this.elapsedMs = elapsedMs;
        this.jankFrames = jankFrames;
        this.timestamp = timestamp;
    }

    public int getElapsedMs() {
        return elapsedMs;
    }

    public int getJankFrames() {
        return jankFrames;
    }
}
