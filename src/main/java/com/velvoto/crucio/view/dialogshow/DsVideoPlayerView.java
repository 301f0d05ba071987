/*
 * Video player view that inflates its own cover image, play button, loading spinner, progress bar
 * and like animation into the base player view, then keeps them in step with the player's
 * callbacks. Taps on the video container go through a GestureDetector: a confirmed single tap
 * toggles play and pause through the ControlDispatcher, and a double tap reports a like to the
 * registered listener. Player callbacks set the visibility of the play button, spinner and cover,
 * and restart a self-rescheduling progress update that stops once the view is hidden or detached,
 * or the player is idle or ended.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.velvoto.crucio.R;
import unnamed.ToastHelper;
import com.velvoto.crucio.tools.media.MediaErrorReporter;
import com.velvoto.crucio.view.widget.video.LikeViewController;
import com.velvoto.crucio.view.widget.video.VideoProgressBar;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public class DsVideoPlayerView extends SimpleVideoPlayerView {
    SimpleDraweeView imageView;
    View playButton;
    View loadingView;
    private VideoProgressBar progressBar;
    private ViewStub mobileNetworkStub;
    private ControlDispatcher playbackController;
    private LikeViewController likeController;
    private GestureDetector gestureDetector;
    // keeps the play button hidden while playback is paused
    boolean playButtonHidden;
    private LikeDoubleTapListener likeListener;
    /**
     * Held as one Runnable instance so removeCallbacks cancels exactly what postDelayed queued; a
     * fresh method reference at each call site would be a different object.
     */
    private final Runnable updateProgressTask = this::updateProgress;

    public DsVideoPlayerView(Context context) {
        super(context);
    }

    public DsVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DsVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DsVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, @Nullable AttributeSet attrs) {
        super.init(context, attrs);

        playbackController = new DefaultControlDispatcher();
        likeController = new LikeViewController();

        // Inflating with this view as root attaches the layout's children directly under it, and
        // the returned rootView is this same view, so the lookups below search those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ds_video_player, this);

        imageView = rootView.findViewById(R.id.image_view);
        likeController.attach(rootView.findViewById(R.id.like_view));
        playButton = rootView.findViewById(R.id.video_play_button);
        loadingView = rootView.findViewById(R.id.loading_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.configure(1, 0);
        mobileNetworkStub = rootView.findViewById(R.id.video_in_mobile_network_view_stub);

        // Gesture handling is wired last, after every child view has been looked up.
        setupGestureDetector();
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (player == null) {
                    return false;
                }
                if (player.getPlayWhenReady()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (likeListener != null) {
                    likeListener.onDoubleTapLike();
                }
                return true;
            }
        });
        // Returning true claims every touch, so the detector sees each gesture from ACTION_DOWN
        // onward and the container consumes it rather than passing it on.
        videoContainer.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    public void setCoverUri(Uri uri) {
        loadCover(uri, null);
    }

    /**
     * Fresco shows the low-resolution image, when one is given, until the full image at uri
     * arrives; a null or Uri.EMPTY smallUri loads only the full image. Each call replaces the
     * drawee's controller, so the newest request wins.
     */
    public void loadCover(@NonNull Uri uri, @Nullable Uri smallUri) {
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        if (smallUri != null && smallUri != Uri.EMPTY) {
            controller.setLowResImageRequest(ImageRequest.fromUri(smallUri));
        }
        controller.setImageRequest(ImageRequest.fromUri(uri));

        imageView.setController(controller.build());
    }

    public void setLikeDoubleTapListener(LikeDoubleTapListener likeDoubleTapListener) {
        this.likeListener = likeDoubleTapListener;
    }

    public boolean isLikeAnimating() {
        return likeController != null && likeController.isAnimating();
    }

    public void stopLikeAnimation() {
        if (likeController != null) {
            likeController.stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending progress tick and the like animation so neither keeps running after
        // the view leaves the window.
        removeCallbacks(updateProgressTask);
        stopLikeAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected PlayerListener createPlayerListener() {
        return new PlayerListener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Log.i(DsVideoPlayerView.class.getSimpleName(), "onPlayWhenReadyChanged  playWhenReady = " + playWhenReady);
                updateProgress();
                if (playWhenReady) {
                    playButton.setVisibility(View.GONE);
                    // 2: buffering
                    if (player != null && player.getPlaybackState() == 2) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                } else {
                    if (playButtonHidden) {
                        playButton.setVisibility(View.GONE);
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                    }
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                super.onPlaybackStateChanged(state);
                // 2: buffering
                if (player != null && player.getPlayWhenReady()) {
                    loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // Hides the cover once video has a frame on screen, so the cover fills only the
                // gap before the first render.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);

                Log.e(DsVideoPlayerView.class.getSimpleName(), "onPlayerError = " + error);

                // 0: source error
                if (error.type == 0) {
                    ToastHelper.show(getContext().getString(R.string.video_play_error_source_message));
                } else {
                    ToastHelper.show(getContext().getString(R.string.video_play_error_common_message_format, error.type));
                }
                MediaErrorReporter.report(error);
            }
        };
    }

    /**
     * Updates the bar and schedules the next tick of a loop; returning early while hidden or
     * detached also ends the loop until a player callback calls this again.
     */
    final void updateProgress() {
        if (getVisibility() != VISIBLE || !ViewCompat.isAttachedToWindow(this)) {
            return;
        }

        float progress;
        try {
            // Fraction of the video played, e.g. position 30000 ms of 120000 ms gives 0.25. Any
            // exception from the player falls back to 0, and the clamp turns a negative result
            // into 0 and anything past the end into 1.
            progress = player != null ? (float) player.getCurrentPosition() / (float) player.getDuration() : 0;
        } catch (Exception e) {
            progress = 0;
        }
        float clampProgress = Math.min(Math.max(progress, 0), 1);
        progressBar.setProgress(clampProgress, 0, 100);

        // Clears any queued tick first, so repeated calls from callbacks leave at most one
        // pending.
        removeCallbacks(updateProgressTask);

        // playback states: 1 idle, 3 ready, 4 ended
        final int playbackState = player != null ? player.getPlaybackState() : 1;
        // Ticks every 100 ms while ready and playing, and every 1000 ms in other live states such
        // as buffering or paused while ready; it stops at ended, at idle, or with no player, which
        // counts as idle.
        if (player != null && playbackState == 3 && player.getPlayWhenReady()) {
            postDelayed(updateProgressTask, 100);
        } else if (playbackState != 4 && playbackState != 1) {
            postDelayed(updateProgressTask, 1000);
        }
    }

    /**
     * All three play controls go through the ControlDispatcher rather than calling the player
     * directly.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        playbackController.dispatchSetPlayWhenReady(player, playWhenReady);
    }

    public void startPlayback() {
        playbackController.dispatchSetPlayWhenReady(player, true);
    }

    public void pausePlayback() {
        playbackController.dispatchSetPlayWhenReady(player, false);
    }

    /**
     * Receives double taps on the video once registered through setLikeDoubleTapListener; a double
     * tap with no listener registered is still consumed.
     */
    public interface LikeDoubleTapListener {
        void onDoubleTapLike();
    }
}
