/*
 * Bridges four listener interfaces of the media player onto one player view. Each callback is
 * delegated to a static dispatch method on the view class, with the stored view as its first
 * argument. The adapter keeps no state beyond that view reference, so one instance can be
 * registered in all four listener roles on the same player.
 */
package unnamed;

import com.ixvovo.openadsdk.player.core.PlayerBufferingState;
import com.talnobex.ixvovo.openadsdk.media.ErrorInfo;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.player.ErrorListener;
import com.talnobex.ixvovo.openadsdk.media.player.PositionListener;
import com.talnobex.ixvovo.openadsdk.media.player.VideoSizeListener;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;

import app.media2.BufferingListener;

/**
 * Forwards each player callback to the player view, which handles position changes, errors, size
 * changes and buffering.
 */
public final class InsightPlayerListenerAdapter implements PositionListener,
        ErrorListener, VideoSizeListener,
        BufferingListener {
    /**
     * The one view that every callback is routed to; it is fixed at construction.
     */
    public final InsightPlayerView playerView;

    public InsightPlayerListenerAdapter(InsightPlayerView insightPlayerView) {
        this.playerView = insightPlayerView;
    }

    @Override
    public final void onPosition(int position) {
        InsightPlayerView.dispatchPosition(this.playerView, position);
    }

    @Override
    public final boolean onError(InsightPlayer player,
            ErrorInfo errorInfo) {
        // The view's boolean answer is returned unchanged, so the view decides whether the error
        // counts as handled.
        return InsightPlayerView.dispatchError(this.playerView, player, errorInfo);
    }

    @Override
    public final void onVideoSizeChanged(InsightPlayer insightPlayer, int width, int height) {
        InsightPlayerView.dispatchVideoSize(this.playerView, insightPlayer, width, height);
    }

    @Override
    public final void onBufferingState(PlayerBufferingState bufferingInfo) {
        InsightPlayerView.dispatchBuffering(this.playerView, bufferingInfo);
    }
}
