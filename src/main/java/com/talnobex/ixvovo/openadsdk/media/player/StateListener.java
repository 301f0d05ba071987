package com.talnobex.ixvovo.openadsdk.media.player;

import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;

/**
 * Hears each state the player enters, with the player that raised it.
 */
public interface StateListener {
    void onStateChange(InsightPlayer player, PlayerState state);
}
