// Stand-in for the Meishe video editing SDK's video clip (not served by any registry): a file with its trim and timeline points, in microseconds.
package com.meicam.sdk;

public class NvsVideoClip {
    private final String filePath;
    private final long trimIn;
    private final long trimOut;
    private final long inPoint;
    private final long outPoint;

    NvsVideoClip(String filePath, long trimIn, long trimOut, long inPoint, long outPoint) {
        this.filePath = filePath;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }
}
