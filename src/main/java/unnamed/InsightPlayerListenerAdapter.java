package unnamed;

import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;

/**
 * Forwards each player callback to the player view, which handles width changes, errors, size
 * changes and buffering.
 */
public final class InsightPlayerListenerAdapter implements com.talnobex.ixvovo.openadsdk.l.d.c,
        com.talnobex.ixvovo.openadsdk.l.d.d, com.talnobex.ixvovo.openadsdk.l.d.f,
        com.talnobex.ixvovo.openadsdk.l.d.e {
    public final InsightPlayerView playerView;

    public InsightPlayerListenerAdapter(InsightPlayerView insightPlayerView) {
        this.playerView = insightPlayerView;
    }

    @Override
    public final void a(int displayWidth) {
        InsightPlayerView.p(this.playerView, displayWidth);
    }

    @Override
    public final boolean a(com.talnobex.ixvovo.openadsdk.l.d.a_2 player,
            com.talnobex.ixvovo.openadsdk.l.a_2 errorInfo) {
        // The result comes from the view's handler and goes back to the player unchanged.
        return InsightPlayerView.q(this.playerView, player, errorInfo);
    }

    @Override
    public final void a(com.talnobex.ixvovo.openadsdk.l.d.a_2 insightPlayer, int width, int height) {
        InsightPlayerView.s(this.playerView, insightPlayer, width, height);
    }

    @Override
    public final void a(com.talnobex.ixvovo.openadsdk.l.d.h bufferingInfo) {
        InsightPlayerView.t(this.playerView, bufferingInfo);
    }
}
