/*
 * Shows a media3 Player's video in a TextureView that sits inside an AspectRatioFrameLayout
 * inflated from a layout resource. The resize mode and surface scale type come from XML attributes
 * or from defaults in init, which every constructor calls. setPlayer moves the texture view, the
 * internal ComponentListener and every entry in listeners from the previous player to the new one.
 * When the player reports a video size, ComponentListener stores it, sets the frame's aspect ratio
 * and passes the dimensions to the texture view for scaling.
 */
package li.etc.media.exoplayer.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import java.util.ArrayList;
import java.util.List;

import li.etc.media.exoplayer.R;



import li.etc.media.exoplayer.widget.AspectRatioFrameLayout;
import li.etc.media.exoplayer.widget.ScaleTextureView;

public class SimpleVideoPlayerView extends FrameLayout {

    public ScaleTextureView textureView;
    public AspectRatioFrameLayout aspectRatioFrameLayout;
    /**
     * Extra listeners that setPlayer registers on each new player; entries added while a player is
     * attached reach it only on the next player change.
     */
    public final List<Player.Listener> listeners = new ArrayList<>();

    /**
     * Last size reported through ComponentListener; null until the first report arrives.
     */
    @Nullable
    public VideoSize videoSize;
    @Nullable
    public Player player;

    public ComponentListener componentListener;

    /**
     * Passed as the scale mode to ScaleTextureView: 1 is center crop, 2 is top-center crop, and
     * any other value applies no transform.
     */
    public int surfaceScaleType;

    public SimpleVideoPlayerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.layout_simple_video_player, this);

        aspectRatioFrameLayout = contentView.findViewById(R.id.aspect_ratio_frame_layout);
        // Default resize mode is 3 (fill), default surface scale type is 0 (no transform).
        int resizeMode = 3;
        surfaceScaleType = 0;
        componentListener = createComponentListener();

        if (attrs != null) {
            TypedArray array = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.SimpleVideoPlayerView, 0, 0);
            resizeMode = array.getInt(R.styleable.SimpleVideoPlayerView_exo_resize_mode, resizeMode);
            surfaceScaleType = array.getInt(R.styleable.SimpleVideoPlayerView_exo_surface_scale_type, surfaceScaleType);
            array.recycle();
        }

        aspectRatioFrameLayout.setResizeMode(resizeMode);
        textureView = new ScaleTextureView(context);
        // Index 0 puts the texture view beneath any other children of the aspect-ratio frame, and
        // MATCH_PARENT makes it fill the box that frame computes.
        aspectRatioFrameLayout.addView(textureView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Overridable factory called from init, so a subclass override runs before that subclass's own
     * fields are initialized.
     */
    public ComponentListener createComponentListener() {
        return new ComponentListener();
    }

    public void applyAspectRatio(float aspectRatio, @Nullable AspectRatioFrameLayout view) {
        if (view != null) {
            view.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Hook run by setPlayer after the view is set to no player; empty here.
     */
    public void onPlayerDetached() {

    }

    /**
     * Hook run by setPlayer after the new player has the texture view and all listeners; empty
     * here.
     */
    public void onPlayerAttached() {

    }

    public void applyTextureScale(int videoWidth, int videoHeight, ScaleTextureView view) {
        if (view != null) {
            view.setScaleParameters(this.surfaceScaleType, videoWidth, videoHeight);
        }
    }

    /**
     * The identity check keeps the same listeners from being added twice. The old player loses
     * every listener and the texture view before the new one gets them, so events from the old
     * player stop reaching this view.
     */
    public void setPlayer(@Nullable final Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            if (listeners.size() > 0) {
                for (Player.Listener listener : listeners) {
                    this.player.removeListener(listener);
                }
            }
            this.player.clearVideoTextureView(textureView);
        }
        this.player = player;
        if (player != null) {
            // The texture view is attached only when the player supports setting a video surface,
            // but listeners are added either way.
            if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                player.setVideoTextureView(textureView);
            }
            player.addListener(componentListener);
            for (Player.Listener listener : listeners) {
                this.player.addListener(listener);
            }
            onPlayerAttached();
        } else {
            onPlayerDetached();
        }
    }

    public class ComponentListener implements Player.Listener {

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            SimpleVideoPlayerView.this.videoSize = videoSize;
            // Width is scaled by pixelWidthHeightRatio to get the displayed ratio: 1440x1080 with
            // ratio 1.333 gives 1.777, the same as 1920x1080 with ratio 1. A zero dimension yields
            // 1, which avoids dividing by zero.
            float aspectRatio =
                    videoSize.height == 0 || videoSize.width == 0
                            ? 1
                            : (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height;
            applyAspectRatio(aspectRatio, aspectRatioFrameLayout);
            applyTextureScale(videoSize.width, videoSize.height, textureView);
        }
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
