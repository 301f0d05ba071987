package com.ixvovo.openadsdk.player.core;

/**
 * Buffering phase reported by the player core: InsightMediaPlayer maps MEDIA_INFO_BUFFERING_START (701) to
 * BUFFERING_START and every other info code to BUFFERING_END.
 */
public enum PlayerBufferingState {
    BUFFERING_START,
    BUFFERING_END
}
