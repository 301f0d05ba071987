package com.talnobex.ixvovo.openadsdk.media.player;

/**
 * Hears the playback position (ms) while the video plays.
 */
public interface PositionListener {
    void onPosition(int position);
}
