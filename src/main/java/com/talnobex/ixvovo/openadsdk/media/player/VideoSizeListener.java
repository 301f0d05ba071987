package com.talnobex.ixvovo.openadsdk.media.player;

import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;

/**
 * Hears the size of the video once the player knows it.
 */
public interface VideoSizeListener {
    void onVideoSizeChanged(InsightPlayer player, int width, int height);
}
