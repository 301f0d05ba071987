/*
 * Immutable set of show-check limits produced by ThresholdParser. create always builds an enabled
 * instance, and the shared EMPTY instance is disabled. EMPTY holds -1 in every numeric limit
 * except abConfigInfo, which is 0. In parsed thresholds, -1 marks a limit that was absent or out
 * of range.
 */
package com.lorradex.viewcheck;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 685, 21})
public final class ShowThreshold {
    // Returned by empty(), and this package uses it for every disabled case.
    public static final ShowThreshold EMPTY = new ShowThreshold(false, -1, -1, 0, -1, -1, -1.0d, -1.0d, -1.0d, -1.0d);
    public final boolean enabled;
    public final int pollTime;
    public final int needDoubleCheck;
    public final int minWidthPx;
    public final int minHeightPx;
    public final int abConfigInfo;
    // After parsing, the width, height and area ratios are either in (0, 1] or -1.
    public final double widthRatio;
    public final double heightRatio;
    public final double visibleAreaRatio;
    // After parsing, either strictly between 0 and 1, or -1.
    public final double minAlpha;

    public double getVisibleAreaRatio() {
        return this.visibleAreaRatio;
    }

    public double getMinAlpha() {
        return this.minAlpha;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getMinWidthPx() {
        return this.minWidthPx;
    }

    public int getPollTime() {
        return this.pollTime;
    }

    public int getMinHeightPx() {
        return this.minHeightPx;
    }

    public int getNeedDoubleCheck() {
        return this.needDoubleCheck;
    }

    public double getHeightRatio() {
        return this.heightRatio;
    }

    public double getWidthRatio() {
        return this.widthRatio;
    }

    // Parameter order differs from field order: abConfigInfo comes before the pixel minimums, so
    // positional callers must follow this list.
    private ShowThreshold(boolean enabled, int pollTime, int needDoubleCheck, int abConfigInfo, int minWidthPx, int minHeightPx, double widthRatio, double heightRatio, double visibleAreaRatio, double minAlpha) {
        this.enabled = enabled;
        this.pollTime = pollTime;
        this.needDoubleCheck = needDoubleCheck;
        this.minWidthPx = minWidthPx;
        this.minHeightPx = minHeightPx;
        this.abConfigInfo = abConfigInfo;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.visibleAreaRatio = visibleAreaRatio;
        this.minAlpha = minAlpha;
    }

    public static ShowThreshold create(int pollTime, int needDoubleCheck, int abConfigInfo, int minWidthPx, int minHeightPx, double widthRatio, double heightRatio, double visibleAreaRatio, double minAlpha) {
        return new ShowThreshold(true, pollTime, needDoubleCheck, abConfigInfo, minWidthPx, minHeightPx, widthRatio, heightRatio, visibleAreaRatio, minAlpha);
    }

    public static ShowThreshold empty() {
        return EMPTY;
    }
}
