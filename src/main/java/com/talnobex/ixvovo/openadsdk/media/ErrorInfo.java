package com.talnobex.ixvovo.openadsdk.media;

/**
 * A playback error as the media player reports it (what, extra).
 */
public class ErrorInfo {
    private final int what;
    private final int extra;

    public ErrorInfo(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
