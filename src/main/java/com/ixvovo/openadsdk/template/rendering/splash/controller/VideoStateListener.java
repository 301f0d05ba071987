/*
 * Passes each player state change to the splash controller, which tracks readiness and errors; the
 * player argument is not used.
 */
package com.ixvovo.openadsdk.template.rendering.splash.controller;

import com.ixvovo.openadsdk.player.core.PlayerState;

import app.media2.StateListener;
import app.media2.StringResources;

class VideoStateListener implements StateListener {
    private final SplashAdController controller;

    VideoStateListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(StringResources player, PlayerState state) {
        controller.onVideoStateChange(state);
    }
}
