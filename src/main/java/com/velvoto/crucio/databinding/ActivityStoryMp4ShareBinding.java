/*
 * Binds the views of a layout with a ConstraintLayout root that holds a video player, a play
 * button, a progress text, and share and download controls. The static bind finds each required
 * child by id under a root the caller has already inflated and passes the views to the private
 * constructor, which stores them in public final fields. Lookups run in a fixed order; the first
 * one that returns null stops the search, the missing id's resource name is logged, and null is
 * returned instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * Only bind creates instances, and all fields are final, so a binding keeps the views found at
 * bind time.
 */
public final class ActivityStoryMp4ShareBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot and getRootLayout both return it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cancelLayout;

    @NonNull
    public final AppCompatImageView cancelView;

    /**
     * Filled from the view with id download, so the field name and the layout id differ.
     */
    @NonNull
    public final FrameLayout downloadLayout;

    @NonNull
    public final SkyStateImageView downloadImage;

    @NonNull
    public final CardLinearLayout loadingView;

    @NonNull
    public final SkyStateImageView playButton;

    @NonNull
    public final SimpleVideoPlayerView playerView;

    @NonNull
    public final TextView progressView;

    @NonNull
    public final SkyStateImageView shareDouyinImage;

    @NonNull
    public final FrameLayout shareDouyinView;

    @NonNull
    public final SkyStateImageView shareKuaishouImage;

    @NonNull
    public final FrameLayout shareKuaishouView;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * A plain View, so any view class under toolbar_layout passes without a cast failing.
     */
    @NonNull
    public final View toolbarLayout;

    /**
     * Arguments are matched by position and several share a type, for example four
     * SkyStateImageView and four FrameLayout parameters, so a reordered call in bind could still
     * compile yet store the wrong views; shareLayout, spaceView1 and spaceView2 are accepted but
     * have no field.
     */
    private ActivityStoryMp4ShareBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cancelLayout,
                                         @NonNull AppCompatImageView cancelView, @NonNull FrameLayout downloadLayout,
                                         @NonNull SkyStateImageView downloadImage,
                                         @NonNull CardLinearLayout loadingView,
                                         @NonNull SkyStateImageView playButton,
                                         @NonNull SimpleVideoPlayerView playerView,
                                         @NonNull TextView progressView,
                                         @NonNull SkyStateImageView shareDouyinImage,
                                         @NonNull FrameLayout shareDouyinView,
                                         @NonNull SkyStateImageView shareKuaishouImage,
                                         @NonNull FrameLayout shareKuaishouView,
                                         @NonNull ConstraintLayout shareLayout,
                                         @NonNull Space spaceView1,
                                         @NonNull Space spaceView2, @NonNull LinearLayout bottomLayout, @NonNull View toolbarLayout) {
        this.rootView = rootView;
        this.cancelLayout = cancelLayout;
        this.cancelView = cancelView;
        this.downloadLayout = downloadLayout;
        this.downloadImage = downloadImage;
        this.loadingView = loadingView;
        this.playButton = playButton;
        this.playerView = playerView;
        this.progressView = progressView;
        this.shareDouyinImage = shareDouyinImage;
        this.shareDouyinView = shareDouyinView;
        this.shareKuaishouImage = shareKuaishouImage;
        this.shareKuaishouView = shareKuaishouView;
        this.bottomLayout = bottomLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches below rootView rather than rootView itself; a view found under
     * the right id but of another class throws ClassCastException from the cast, so only absence
     * is reported through null.
     */
    public static ActivityStoryMp4ShareBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id that failed; if play_button is
        // absent, id still equals R.id.play_button when the log line runs.
        int id;
        // Each failed lookup breaks out with id set to the first missing view.
        missingId: {
            id = R.id.cancel_layout;
            FrameLayout cancelLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = R.id.cancel_view;
            AppCompatImageView cancelView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.download;
            FrameLayout downloadLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) {
                break missingId;
            }

            id = R.id.download_image;
            SkyStateImageView downloadImage = (SkyStateImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadImage == null) {
                break missingId;
            }

            id = R.id.loading_view;
            CardLinearLayout loadingView = (CardLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.play_button;
            SkyStateImageView playButton = (SkyStateImageView) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.player_view;
            SimpleVideoPlayerView playerView = (SimpleVideoPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            TextView progressView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.share_douyin_image;
            SkyStateImageView shareDouyinImage = (SkyStateImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareDouyinImage == null) {
                break missingId;
            }

            id = R.id.share_douyin_view;
            FrameLayout shareDouyinView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareDouyinView == null) {
                break missingId;
            }

            id = R.id.share_kuaishou_image;
            SkyStateImageView shareKuaishouImage = (SkyStateImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareKuaishouImage == null) {
                break missingId;
            }

            id = R.id.share_kuaishou_view;
            FrameLayout shareKuaishouView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareKuaishouView == null) {
                break missingId;
            }

            // share_layout and the two space views are required for success even though no field
            // keeps them.
            id = R.id.share_layout;
            ConstraintLayout shareLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.space_view_1;
            Space spaceView1 = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceView1 == null) {
                break missingId;
            }

            id = R.id.space_view_2;
            Space spaceView2 = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceView2 == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            // No explicit cast: findChildViewById is generic, so the type comes from the variable
            // and a mismatch throws at this assignment.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // The variable is a plain View, so this lookup fails only when the id is absent.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
              break missingId;
            }

            // Reached only after all seventeen lookups succeed; the root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityStoryMp4ShareBinding((ConstraintLayout) rootView, cancelLayout, cancelView,
                    downloadLayout, downloadImage, loadingView, playButton, playerView, progressView, shareDouyinImage,
                    shareDouyinView, shareKuaishouImage, shareKuaishouView, shareLayout, spaceView1, spaceView2, bottomLayout, toolbarLayout);
        }
        // getResourceName gives the package:type/entry form, so a missing player view is logged
        // with a name ending in id/player_view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // A missing view yields null here, not an exception, so callers must check the result.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
