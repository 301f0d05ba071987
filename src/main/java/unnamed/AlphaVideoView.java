package unnamed;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.model.ScaleType;

/**
 * The view an alpha video is drawn into (AlphaVideoGLSurfaceView or AlphaVideoGLTextureView), as
 * {@link AlphaVideoPlayer} and the illustration views use it: the player controller and renderer
 * it is wired to, the video size and scale type the renderer lays the frame out with, and the
 * View members the callers read.
 */
public interface AlphaVideoView {
    /** Adds this view to parentView, filling it; nothing happens if it already has that parent. */
    void addView(ViewGroup parentView);

    /** Removes this view from parentView, if it is its parent. */
    void detach(ViewGroup parentView);

    void setPlayerController(PlayerController playerController);

    PlayerController getPlayerController();

    /** Wires the renderer that draws the frames (see {@link AlphaVideoRenderer}). */
    void setVideoRenderer(AlphaVideoRenderer renderer);

    /** The size of one frame half (the decoded width / 2); the renderer measures against it. */
    void setVideoSize(int videoWidth, int videoHeight);

    ScaleType getScaleType();

    void setScaleType(ScaleType scaleType);

    /** Whether the output surface has been handed to the player, so a source can be prepared at once. */
    boolean isReady();

    /** Asks for the next frame to be drawn. */
    void requestRender();

    void onPause();

    void release();

    // View members the callers use on this type.
    int getVisibility();

    void setVisibility(int visibility);

    void bringToFront();

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
