/*
 * Video player view that lays a still cover image over the playback area. initView inflates the
 * cover layout into the player, and the cover is loaded through a Fresco controller, optionally
 * with a low-resolution image first. The player listener hides the cover once the first frame
 * renders and shows it again on a playback error. resetViews brings the cover back for the next
 * playback.
 */
package com.velvoto.crucio.view.widget.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public class DailyRankVideoPlayerView extends SimpleVideoPlayerView {
    SimpleDraweeView coverView;

    public DailyRankVideoPlayerView(Context context) {
        super(context);
    }

    public DailyRankVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyRankVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DailyRankVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        // Using this as the inflate root attaches the cover layout to the player itself; coverView
        // stays null until this runs, and every cover method dereferences it.
        View coverLayout = LayoutInflater.from(context).inflate(R.layout.layout_daily_rank_video_player, this);
        coverView = coverLayout.findViewById(R.id.cover_view);
    }

    public void setCoverResource(int resId) {
        coverView.setImageResource(resId);
    }

    public void setCoverUri(Uri imageUri) {
        loadCover(imageUri, null);
    }

    /**
     * Each call builds a new Fresco controller and replaces the one on coverView; setCoverUri
     * passes null here, so it only requests the full image.
     */
    public void loadCover(Uri imageUri, Uri lowImageUri) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // The low-resolution image is shown while the full cover loads
        if (lowImageUri != null && lowImageUri != Uri.EMPTY) {
            builder.c(ImageRequest.fromUri(lowImageUri));
        }
        builder.b(ImageRequest.fromUri(imageUri));

        coverView.setController(builder.build());
    }

    @Override
    protected PlayerListener createPlayerListener() {
        return new PlayerListener() {
            @Override
            public void onRenderedFirstFrame() {
                // The visibility check makes repeated first-frame callbacks do nothing once the
                // cover is gone.
                if (coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                // Puts the cover back over the player after a failure, the same state resetViews
                // leaves it in.
                coverView.setVisibility(View.VISIBLE);
                DailyRankVideoPlayerView.this.handlePlaybackError(error);
            }
        };
    }

    private void handlePlaybackError(ExoPlaybackException error) {

    }

    @Override
    protected void resetViews() {
        super.resetViews();
        // After each reset the cover shows until onRenderedFirstFrame fires for the next playback.
        coverView.setVisibility(View.VISIBLE);
    }
}
