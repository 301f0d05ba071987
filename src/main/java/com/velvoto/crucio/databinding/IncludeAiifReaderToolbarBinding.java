/*
 * Holds typed references to the children of a reader toolbar whose root is a ConstraintLayout,
 * filled in one pass by the static bind method. bind looks up each required child by resource id
 * in a fixed order and stops at the first one that is absent. In that case it logs the resource
 * name and returns null instead of throwing, so every caller must check the result. On success the
 * private constructor copies the found views into public final fields, getRoot hands back the
 * root, and getAuthorMoreView gives one of those fields a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.home.binder.HomeNavigationShadowView;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Instances come only from bind, since the constructor is private, and every field is assigned
 * once at construction.
 */
public final class IncludeAiifReaderToolbarBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final View backgroundView;

    public final AppCompatImageView closeView;

    /**
     * Typed as SkyStateButton, as is likeCountView; bind's lookup for each must find a view of
     * that class or the assignment there throws.
     */
    public final SkyStateButton commentCountView;

    public final FrameLayout commentLayout;

    public final AppCompatImageView commentView;

    public final Guideline guidelineTop;

    public final SkyStateButton likeCountView;

    public final FrameLayout likeLayout;

    /**
     * Typed as the project's LikeV5AnimatedView, so the view at like_view must be that class for
     * bind to succeed.
     */
    public final LikeV5AnimatedView likeView;

    public final AppCompatImageView moreView;

    public final AppCompatImageView shareView;

    public final AppCompatImageView subscribeView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final LinearLayout toolbarTitleLayout;

    public final HomeNavigationShadowView shadowView;

    public final AppCompatImageView authorView;

    public final AppCompatImageView favoriteView;

    public final AppCompatImageView clearAsideView;

    public final AppCompatImageView refreshView;

    /**
     * Declared as plain View, so callers need a cast to use any layout-specific methods on it.
     */
    public final View vipLayout;

    /**
     * Arguments arrive in exactly the order bind passes them, so adding or removing a view means
     * changing this parameter list and the call in bind together.
     */
    private IncludeAiifReaderToolbarBinding(ConstraintLayout rootView,
                                            View backgroundView,
                                            AppCompatImageView closeView,
                                            SkyStateButton commentCountView,
                                            FrameLayout commentLayout,
                                            AppCompatImageView commentView,
                                            Guideline guidelineRight,
                                            Guideline guidelineTop,
                                            SkyStateButton likeCountView,
                                            FrameLayout likeLayout,
                                            LikeV5AnimatedView likeView,
                                            AppCompatImageView moreView,
                                            AppCompatImageView shareView,
                                            Space spaceView,
                                            AppCompatImageView subscribeView,
                                            TextView subtitleView,
                                            TextView titleView,
                                            Barrier toolbarIconBarrier,
                                            LinearLayout toolbarTitleLayout, HomeNavigationShadowView shadowView,
                                            AppCompatImageView authorView,
                                            AppCompatImageView favoriteView,
                                            AppCompatImageView clearAsideView,
                                            AppCompatImageView refreshView,
                                            View vipLayout) {
        // No null checks are needed here because bind calls this only after every lookup returned
        // non-null.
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
        this.shareView = shareView;
        this.subscribeView = subscribeView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.toolbarTitleLayout = toolbarTitleLayout;
        this.shadowView = shadowView;
        this.authorView = authorView;
        this.favoriteView = favoriteView;
        this.clearAsideView = clearAsideView;
        this.refreshView = refreshView;
        this.vipLayout = vipLayout;
    }

    @Override
    public final View getRoot() {
        // Returns the stored root reference, which is the view bind was called with.
        return rootView;
    }

    /**
     * Expects rootView to be the inflated toolbar layout; a view from another layout fails at its
     * first absent id and yields null.
     */
    public static IncludeAiifReaderToolbarBinding bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the code after the block turns into a name.
        int id;
        // Each break jumps past the constructor call to the logging path; control never falls off
        // the end of this block because its last statement returns.
        missingId: {
            id = R.id.background_view;
            // ViewBindings.findChildViewById returns null when no descendant has the id, and the
            // assignment to a typed local is an unchecked generic cast, so a view with the right
            // id but the wrong class throws ClassCastException instead of returning null.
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

            // The check order decides which id is reported: if both guideline_right and
            // guideline_top were absent, guideline_right is logged because it is checked first.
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

            id = R.id.share_view;
            AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            // An absent space_view fails the whole bind just as an absent button would.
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

            // The barrier must exist in the layout as well, or bind returns null here.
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

            id = R.id.shadow_view;
            HomeNavigationShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.author_view;
            AppCompatImageView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.favorite_view;
            AppCompatImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteView == null) {
                break missingId;
            }

            id = R.id.clear_aside_view;
            AppCompatImageView clearAsideView = ViewBindings.findChildViewById(rootView, id);
            if (clearAsideView == null) {
                break missingId;
            }

            id = R.id.refresh_view;
            AppCompatImageView refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            // This is the last check, so reaching the return below means every id before it was
            // found.
            id = R.id.vip_layout;
            View vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            // The root is cast only after all lookups pass, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than producing null.
            return new IncludeAiifReaderToolbarBinding((ConstraintLayout) rootView, backgroundView,
                    closeView, commentCountView, commentLayout, commentView, guidelineRight,
                    guidelineTop, likeCountView, likeLayout, likeView, moreView, shareView,
                    spaceView, subscribeView, subtitleView, titleView, toolbarIconBarrier,
                    toolbarTitleLayout, shadowView, authorView, favoriteView, clearAsideView,
                    refreshView, vipLayout);
        }
        // Turns the failing id, for example R.id.close_view when that child is absent, into its
        // resource name in package:type/entry form for the log message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Failure is signalled only by this null, so code that dereferences the result without
        // checking will fail later with a NullPointerException.
        return null;
    }

    /** Callers read moreView under the name authorMoreView. */
    public AppCompatImageView getAuthorMoreView() {
        // Returns the very reference held in moreView, so both names always reach one view.
        return moreView;
    }
}
