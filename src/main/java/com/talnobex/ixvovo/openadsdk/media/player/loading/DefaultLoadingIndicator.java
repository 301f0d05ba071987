package com.talnobex.ixvovo.openadsdk.media.player.loading;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;

/**
 * The player view's indicator: keeps whether it is on, for the player it was made with.
 */
public class DefaultLoadingIndicator implements LoadingIndicator {
    public final Context context;
    public final InsightPlayer player;
    private boolean active;

    public DefaultLoadingIndicator(Context context, InsightPlayer player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public void deactivate() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
