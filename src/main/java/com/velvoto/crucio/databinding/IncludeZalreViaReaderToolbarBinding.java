/*
 * Binds a ConstraintLayout reader toolbar with close, comment, like, more and subscribe controls,
 * a title and subtitle, and a background view. bind looks up seventeen children by id in a fixed
 * order. The first lookup that yields null sends control to the failure path, which reports that
 * id and returns null. On success the private constructor receives all seventeen plus the root but
 * keeps only fourteen of them as final fields. getBackView gives closeView under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeZalreViaReaderToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final SkyStateButton commentCountView;

    @NonNull
    public final FrameLayout commentLayout;

    @NonNull
    public final AppCompatImageView commentView;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final SkyStateButton likeCountView;

    @NonNull
    public final FrameLayout likeLayout;

    @NonNull
    public final LikeV5AnimatedView likeView;

    @NonNull
    public final AppCompatImageView moreView;

    @NonNull
    public final AppCompatImageView subscribeView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout toolbarTitleLayout;

    /**
     * guidelineRight, spaceView and barrier are received and not stored, and barrier receives the
     * view bind found under toolbar_icon_barrier. closeView, commentView, moreView and
     * subscribeView are all AppCompatImageView, so bind must pass them in exactly this order.
     * Swapping two would compile and wire clicks to the wrong icon.
     */
    private IncludeZalreViaReaderToolbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull AppCompatImageView closeView,
            @NonNull SkyStateButton commentCountView, @NonNull FrameLayout commentLayout,
            @NonNull AppCompatImageView commentView, @NonNull Guideline guidelineRight,
            @NonNull Guideline guidelineTop, @NonNull SkyStateButton likeCountView,
            @NonNull FrameLayout likeLayout, @NonNull LikeV5AnimatedView likeView,
            @NonNull AppCompatImageView moreView, @NonNull Space spaceView,
            @NonNull AppCompatImageView subscribeView, @NonNull TextView subtitleView,
            @NonNull TextView titleView, @NonNull Barrier barrier,
            @NonNull LinearLayout toolbarTitleLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.closeView = closeView;
        this.commentCountView = commentCountView;
        this.commentLayout = commentLayout;
        this.commentView = commentView;
        this.guidelineTop = guidelineTop;
        this.likeCountView = likeCountView;
        this.likeLayout = likeLayout;
        this.likeView = likeView;
        this.moreView = moreView;
        this.subscribeView = subscribeView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.toolbarTitleLayout = toolbarTitleLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in alphabetical order of their ids and stop at the first miss. With both
     * comment_view and subscribe_view absent, only comment_view is named. Once it is restored, the
     * next call reports subscribe_view.
     */
    public static IncludeZalreViaReaderToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.background_view;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.comment_count_view;
            SkyStateButton commentCountView = ViewBindings.findChildViewById(rootView, id);
            if (commentCountView == null) {
                break missingId;
            }

            id = R.id.comment_layout;
            FrameLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.comment_view;
            AppCompatImageView commentView = ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }

            // guideline_right, and later space_view and toolbar_icon_barrier, must be present for
            // bind to succeed even though the binding keeps no field for them.
            id = R.id.guideline_right;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.like_count_view;
            SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
            if (likeCountView == null) {
                break missingId;
            }

            id = R.id.like_layout;
            FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
            if (likeLayout == null) {
                break missingId;
            }

            id = R.id.like_view;
            LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }

            id = R.id.more_view;
            AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.space_view;
            Space spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            id = R.id.subscribe_view;
            AppCompatImageView subscribeView = ViewBindings.findChildViewById(rootView, id);
            if (subscribeView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.toolbar_icon_barrier;
            Barrier toolbarIconBarrier = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIconBarrier == null) {
                break missingId;
            }

            id = R.id.toolbar_title_layout;
            LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleLayout == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only here, so a root of another type throws
            // ClassCastException instead of reaching the null return.
            return new IncludeZalreViaReaderToolbarBinding((ConstraintLayout) rootView, backgroundView, closeView,
                    commentCountView, commentLayout, commentView, guidelineRight, guidelineTop, likeCountView,
                    likeLayout, likeView, moreView, spaceView, subscribeView, subtitleView, titleView,
                    toolbarIconBarrier, toolbarTitleLayout);
        }
        // id holds the last id tried, which is the one whose lookup returned null.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read closeView under the name backView. */
    @NonNull
    public AppCompatImageView getBackView() {
        // Same object as closeView, so a click listener set through either name replaces the
        // other's.
        return closeView;
    }
}
