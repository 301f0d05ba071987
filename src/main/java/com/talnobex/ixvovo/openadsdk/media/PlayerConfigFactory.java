package com.talnobex.ixvovo.openadsdk.media;

import com.talnobex.ixvovo.openadsdk.media.core.PlayerConfig;

/**
 * Builds player settings from the SDK-wide defaults (the looping flag the player factory holds).
 */
public class PlayerConfigFactory {
    private static final PlayerConfigFactory INSTANCE = new PlayerConfigFactory();

    public static PlayerConfigFactory getInstance() {
        return INSTANCE;
    }

    public PlayerConfig build() {
        PlayerConfig config = new PlayerConfig();
        config.setLooping(InsightPlayerFactory.getInstance().isLooping());
        return config;
    }
}
