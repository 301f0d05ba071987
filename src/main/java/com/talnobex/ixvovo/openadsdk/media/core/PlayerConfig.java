package com.talnobex.ixvovo.openadsdk.media.core;

/**
 * Settings a new player is made with: whether it may play at all, and whether it loops.
 */
public class PlayerConfig {
    private boolean canPlay = true;
    private boolean looping;

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
