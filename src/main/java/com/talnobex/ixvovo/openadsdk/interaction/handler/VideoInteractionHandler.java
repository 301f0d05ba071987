/*
 * Runs inline video playback for one native ad. bindView, which works once and never after
 * release, adds a player view that fills the container. It then loads the ad's cover and video
 * URL, sets the volume from the mute flag and ends with prepare rather than start. Player state,
 * position and error callbacks become INativeVideoAdListener calls. While the player view is
 * attached to a window, gaining window focus starts playback and losing it pauses. release is
 * one-way: afterwards every play control does nothing.
 */
package com.talnobex.ixvovo.openadsdk.interaction.handler;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.talnobex.ixvovo.openadsdk.api.listener.INativeVideoAdListener;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.media.ErrorInfo;
import com.talnobex.ixvovo.openadsdk.media.PlayerConfigFactory;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerConfig;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;

public class VideoInteractionHandler {

    public final NativeAdImpl ad;
    /**
     * One-way flag set by release. It blocks bindView, focus handling and every play control
     * afterwards.
     */
    public boolean released = false;
    public InsightPlayerView playerView;
    public ViewGroup container;
    /**
     * Set after any bindView that gets past its guards, even if initPlayer returned early without
     * creating a player, so later calls are ignored.
     */
    public boolean initialized = false;
    public INativeVideoAdListener videoListener;
    /**
     * Separates the first STARTED state (onVideoPlay) from later ones (onVideoResume).
     */
    public boolean videoStarted = false;
    /**
     * Read once from the ad at construction; setVolume gets 0 when it is true and 1 otherwise.
     */
    public final boolean muted;

    public VideoInteractionHandler(NativeAdImpl ad) {
        this.ad = ad;
        this.muted = AdUtils.isFlagSet(ad);
        SdkLogger.logDebug("VideoInteractionHandler", "isMute = " + muted);
    }

    public void bindView(ViewGroup container, INativeVideoAdListener videoListener) {
        // A null container returns without setting initialized, so a later call with a real
        // container can still bind.
        if (released || initialized || container == null) {
            return;
        }
        this.container = container;
        //tp层
        this.videoListener = videoListener;
        //view层,播放器初始化
        initPlayer();
        this.initialized = true;
    }

    public PlayerConfig createPlayerConfig() {
        PlayerConfig config = PlayerConfigFactory.getInstance().build();
        // canPlay is public and non-final, so a subclass may override it to change the flag set
        // here.
        config.setCanPlay(canPlay());
        return config;
    }

    public boolean canPlay() {
        return true;
    }

    /**
     * The focus listener belongs to the current view tree, so it is added on each attach and
     * removed on each detach.
     */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            SdkLogger.logDebug("VideoInteractionHandler", "onViewAttachedToWindow");
            addFocusListener();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            SdkLogger.logDebug("VideoInteractionHandler", "onViewDetachedFromWindow");
            removeFocusListener();
        }
    };

    private void reportProgress(int position) {
        if (videoListener != null) {
            // A negative duration is clamped to 0; for example, position 1500 with duration -1
            // reports (1500, 0). After release videoListener is null, so the player is not read.
            int duration = playerView.getDuration();
            videoListener.onProgressUpdate(position, Math.max(duration, 0));
        }
    }

    private void reportVideoError(ErrorInfo errorInfo) {
        SdkLogger.logError("VideoInteractionHandler", "Video error - what: " + errorInfo.getWhat() + ", extra: " + errorInfo.getExtra());
        if (videoListener != null) {
            videoListener.onVideoError(errorInfo.getWhat(), errorInfo.getExtra());
        }
    }


    private void handleFocusChanged(boolean focus) {
        if (released) {
            return;
        }
        SdkLogger.logDebug("VideoInteractionHandler", "Window focus changed: " + focus);
        onWindowFocusChanged(focus);
    }

    private boolean handleError(InsightPlayer player, ErrorInfo errorInfo) {
        reportVideoError(errorInfo);
        // Reports the error and returns false to the player's error callback.
        return false;
    }

    private void handleStateChanged(InsightPlayer player, PlayerState state) {
        handleStateChanged(state);
    }

    /**
     * States other than these five are only logged.
     */
    private void handleStateChanged(PlayerState state) {
        SdkLogger.logDebug("VideoInteractionHandler", "Player state changed: " + state.name());
        switch (state) {
            case PREPARED:
                onVideoPrepared();
                break;
            case STOPPED:
                onVideoStopped();
                break;
            case STARTED:
                onVideoStarted();
                break;
            case COMPLETED:
                onVideoCompleted();
                break;
            case PAUSED:
                onVideoPaused();
                break;
            default:
                break;
        }
    }

    private void initPlayer() {
        SdkLogger.logDebug("VideoInteractionHandler", "Initializing video view and preparing playback...");
        // Does nothing if a player already exists or the ad has no video info; bindView still
        // marks the handler initialized.
        if (playerView != null || container == null || ad == null || ad.getVideoInfo() == null) {
            return;
        }
        playerView = new InsightPlayerView(container.getContext());
        // The attach listener is added before addView, so the focus listener gets registered when
        // the container is already in a window.
        playerView.addOnAttachStateChangeListener(attachListener);
        // -1 is MATCH_PARENT, so the player fills the container in both directions.
        container.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
        PlayerConfig config = createPlayerConfig();
        String src = ad.getVideoInfo().getUrl();
        String cover = ad.getVideoInfo().getCoverImageUrl();
        playerView.reloadCover(cover);
        playerView.setOnVideoStateChangeListener((player, state) -> handleStateChanged(player, state));
        playerView.setOnVideoPositionListener(position -> reportProgress(position));
        playerView.setOnVideoErrorListener((player, errorInfo) -> handleError(player, errorInfo));
        playerView.setInsightPlayer(config);
        playerView.setDataSource(src);
        playerView.setVolume(muted ? 0 : 1);
        playerView.setVisibility(View.VISIBLE);
        // pauseVideo calls prepare, so the player is prepared here without starting. Playback
        // begins on a window-focus gain or an explicit startVideo.
        pauseVideo();
    }

    private boolean isPlayerReady() {
        // Every play control checks this: not released, a player exists, its state is not END and
        // the ad reports a video.
        return !released && playerView != null && playerView.getState() != PlayerState.END && AdUtils.hasVideo(this.ad);
    }

    private void onWindowFocusChanged(boolean hasFocus) {
        if (!isPlayerReady()) {
            return;
        }
        // Gaining focus starts playback only if it is not already playing; losing focus pauses.
        if (hasFocus) {
            startVideo();
        } else {
            //失去焦点时暂停
            togglePlayPause();
        }
    }

    private void onVideoPrepared() {
        SdkLogger.logDebug("VideoInteractionHandler", "Video prepared");
        if (videoListener != null) {
            videoListener.onVideoPrepared(ad);
        }
    }

    private void onVideoCompleted() {
        SdkLogger.logDebug("VideoInteractionHandler", "Video completed");
        if (videoListener != null) {
            videoListener.onVideoComplete(ad);
        }
    }

    private void onVideoPaused() {
        SdkLogger.logDebug("VideoInteractionHandler", "Video paused");
        if (videoListener != null) {
            videoListener.onVideoPaused(ad);
        }
    }

    private void onVideoStarted() {
        SdkLogger.logDebug("VideoInteractionHandler", "Video started");
        if (videoListener != null) {
            // With no listener set, videoStarted stays false, so the first STARTED seen after a
            // listener is set reports onVideoPlay.
            if (videoStarted) {
                videoListener.onVideoResume(ad);
            } else {
                videoStarted = true;
                videoListener.onVideoPlay(ad);
            }
        }
    }

    private void onVideoStopped() {
        SdkLogger.logDebug("VideoInteractionHandler", "Video stopped");
        if (videoListener != null) {
            videoListener.onVideoStopped(ad);
        }
    }

    private void addFocusListener() {
        if (playerView == null) {
            return;
        }
        // isAlive is checked because a dead ViewTreeObserver throws when listeners are added or
        // removed.
        if (playerView.getViewTreeObserver().isAlive()) {
            playerView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    private void removeFocusListener() {
        if (playerView == null) {
            return;
        }
        if (playerView.getViewTreeObserver().isAlive()) {
            playerView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    public void startVideo() {
        if (isPlayerReady() && !playerView.isPlaying()) {
            SdkLogger.logDebug("VideoInteractionHandler", "playStart");
            playerView.start();
        }
    }

    /**
     * Calls prepare on the player; pausing is done by togglePlayPause.
     */
    public void pauseVideo() {
        if (isPlayerReady()) {
            playerView.prepare();
        }
    }

    /**
     * Only pauses; it never resumes playback.
     */
    public void togglePlayPause() {
        if (!isPlayerReady()) {
            return;
        }
        SdkLogger.logDebug("VideoInteractionHandler", "playPause");
        playerView.pause();
    }

    public void release() {
        // Repeated calls return at once. Listeners are removed before the player is released, so
        // focus events cannot reach a freed player.
        if (released) {
            return;
        }
        released = true;
        if (playerView != null) {
            playerView.removeOnAttachStateChangeListener(attachListener);
            removeFocusListener();
        }
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
        videoListener = null;
        container = null;
    }

    /**
     * Initialized during construction like every other field, so it exists before any attach event
     * can register it.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = hasFocus -> handleFocusChanged(hasFocus);
}
