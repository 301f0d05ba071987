/*
 * Frame layout that wraps a SimpleVideoPlayerView with a play button and a ViewStub, and turns
 * touches on itself into tap callbacks. setPlayer and setControlDispatcher pass their arguments
 * straight to the inner player view. Every touch event goes to a GestureDetector, which reports
 * confirmed single taps and double taps to an optional SwipePlayerListener.
 */
package com.velvoto.crucio.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ControlDispatcher;
import androidx.media3.common.Player;
import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public class PugcVideoSwipePlayerView extends FrameLayout {
    private SimpleVideoPlayerView videoPlayerView;
    private View playButton;
    private ViewStub mobileNetworkViewStub;

    private GestureDetector gestureDetector;
    /**
     * Can be set directly or through setSwipePlayerListener; while it is null, touches are still
     * consumed but no tap is reported.
     */
    public SwipePlayerListener swipePlayerListener;

    public PugcVideoSwipePlayerView(Context context) {
        super(context);
        initViews(context);
    }

    public PugcVideoSwipePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PugcVideoSwipePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PugcVideoSwipePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the child views and the gesture detector exist before any
     * setter or touch is handled.
     */
    private void initViews(Context context) {
        View view = inflate(context, R.layout.include_pugc_video_preview_swipe_player_view, this);
        videoPlayerView = view.findViewById(R.id.video_player_view);
        playButton = view.findViewById(R.id.video_play_button);
        // Searching from this finds the same child as view would, because inflate with a non-null
        // root returns that root.
        mobileNetworkViewStub = findViewById(R.id.video_in_mobile_network_view_stub);

        // SimpleOnGestureListener also implements the double-tap listener, so passing it to the
        // constructor enables onDoubleTap and onSingleTapConfirmed.
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    public void setPlayer(Player player) {
        videoPlayerView.setPlayer(player);
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        // SimpleVideoPlayerView declares no setControlDispatcher: bound by name (callLibraryLambda).
        unnamed.LibraryLambdasKt.callLibraryLambda("li.etc.media.exoplayer.video.SimpleVideoPlayerView", "setControlDispatcher", videoPlayerView, controlDispatcher);
    }

    public void setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    public View getPlayButton() {
        return playButton;
    }

    public ViewStub getMobileNetworkViewStub() {
        return mobileNetworkViewStub;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, which the detector needs to recognise a second tap.
        gestureDetector.onTouchEvent(event);

        return true;
    }

    public void setSwipePlayerListener(SwipePlayerListener swipePlayerListener) {
        this.swipePlayerListener = swipePlayerListener;
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (swipePlayerListener != null) {
                // GestureDetector confirms a single tap only after the double-tap window passes
                // with no second tap, so one gesture never fires both callbacks.
                swipePlayerListener.onSingleTapConfirmed2(event);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (swipePlayerListener != null) {
                swipePlayerListener.onDoubleTap2(event);
                return true;
            }
            return false;
        }
    }

    /**
     * Both callbacks default to empty bodies, so an implementer overrides only the gesture it
     * cares about.
     */
    public interface SwipePlayerListener {
        default void onSingleTapConfirmed2(MotionEvent event) {
        }

        default void onDoubleTap2(MotionEvent event) {
        }
    }
}
