package com.talnobex.ixvovo.openadsdk.media.core;

/**
 * States of the ad SDK's video player. COVERED is reported once the first video frame is drawn
 * (the cover can go); the player itself stays STARTED then.
 */
public enum PlayerState {
    IDLE,
    INITIALIZED,
    PREPARING,
    PREPARED,
    COVERED,
    STARTED,
    PAUSED,
    STOPPED,
    COMPLETED,
    ERROR,
    END
}
