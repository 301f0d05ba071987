package com.talnobex.ixvovo.openadsdk.media;

import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayerImpl;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerConfig;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;

/**
 * Hands out the ad players. The last player handed out is the active one; a view whose player is
 * no longer active makes a new one (BaseTemplate.ensurePlayerValid).
 */
public class InsightPlayerFactory {
    private static final InsightPlayerFactory INSTANCE = new InsightPlayerFactory();

    private boolean looping;
    private InsightPlayer activePlayer;

    public static InsightPlayerFactory getInstance() {
        return INSTANCE;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public InsightPlayerImpl obtainPlayer() {
        return obtainPlayer(PlayerConfigFactory.getInstance().build());
    }

    public synchronized InsightPlayerImpl obtainPlayer(PlayerConfig config) {
        InsightPlayerImpl player = new InsightPlayerImpl(config);
        activePlayer = player;
        return player;
    }

    public synchronized boolean isActivePlayer(InsightPlayer player) {
        return player != null && player == activePlayer && player.getState() != PlayerState.END;
    }
}
