package com.talnobex.ixvovo.openadsdk.media.player.loading;

/**
 * Switched on while the player view plays with sound, off when it stops, fails or is muted.
 */
public interface LoadingIndicator {
    void activate();

    void deactivate();
}
