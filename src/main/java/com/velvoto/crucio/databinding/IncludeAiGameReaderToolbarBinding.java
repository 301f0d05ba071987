/*
 * Binds an already inflated toolbar whose root is a ConstraintLayout to typed references for its
 * child views. A caller passes the root to bind, which looks up each child by id in a fixed order.
 * It either builds the binding or returns null at the first id it cannot find. The instance holds
 * nothing beyond final references set once in the private constructor, and getRoot hands back the
 * root for attaching to a parent. Two accessors return guidelineTop and closeView under other
 * names and give back the same objects as the fields.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiGameReaderToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final AppCompatImageView buyCardView;

    @NonNull
    public final AppCompatImageView closeView;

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
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout toolbarTitleLayout;

    @NonNull
    public final SimpleDraweeView avatarView;

    /**
     * Takes sixteen views but keeps thirteen. guidelineRight, spaceView and toolbarIconBarrier are
     * received and not stored, so their only effect is that bind needs them present. buyCardView,
     * closeView and moreView share the type AppCompatImageView, so the call in bind must keep this
     * parameter order. Swapping two of them would still compile and wire each field to the wrong
     * icon.
     */
    private IncludeAiGameReaderToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
            @NonNull AppCompatImageView buyCardView, @NonNull AppCompatImageView closeView,
            @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
            @NonNull SkyStateButton likeCountView, @NonNull FrameLayout likeLayout,
            @NonNull LikeV5AnimatedView likeView, @NonNull AppCompatImageView moreView,
            @NonNull Space spaceView, @NonNull TextView subtitleView, @NonNull TextView titleView,
            @NonNull Barrier toolbarIconBarrier, @NonNull LinearLayout toolbarTitleLayout, @NonNull SimpleDraweeView avatarView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.buyCardView = buyCardView;
        this.closeView = closeView;
        this.guidelineTop = guidelineTop;
        this.likeCountView = likeCountView;
        this.likeLayout = likeLayout;
        this.likeView = likeView;
        this.moreView = moreView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.toolbarTitleLayout = toolbarTitleLayout;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks up fifteen children with ViewBindings.findChildViewById, which searches the
     * descendants of rootView but not rootView itself and gives null when no view has the id. A
     * child whose class does not match its variable throws ClassCastException at the assignment
     * instead of producing null. Callers must handle a null result.
     */
    public static IncludeAiGameReaderToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a forward jump. Any break lands on the failure path after the
        // block, and full success returns from inside it.
        missingId: {
            // id is reassigned just before each lookup, so on a break it still names the view that
            // was absent. Lookup order decides which id is reported: with both background_view and
            // avatar_view missing, the message names background_view.
            id = R.id.background_view;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.buy_card_view;
            AppCompatImageView buyCardView = ViewBindings.findChildViewById(rootView, id);
            if (buyCardView == null) {
                break missingId;
            }

            id = R.id.close_view;
            AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // guideline_right, and later space_view and toolbar_icon_barrier, must exist for bind
            // to succeed even though no field keeps them.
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

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // The cast runs only after every lookup has passed. A root that is not a
            // ConstraintLayout therefore throws ClassCastException rather than reaching the null
            // path.
            return new IncludeAiGameReaderToolbarBinding((ConstraintLayout) rootView, backgroundView, buyCardView,
                    closeView, guidelineRight, guidelineTop, likeCountView, likeLayout, likeView, moreView, spaceView,
                    subtitleView, titleView, toolbarIconBarrier, toolbarTitleLayout, avatarView);
        }
        // getResourceName turns the int id into its package:type/entry name for the message passed
        // to Logger2.i, and the method then returns null.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read guidelineTop under the name topGuideline. */
    @NonNull
    public Guideline getTopGuideline() {
        // Returns the field itself, so changes made through this name and through guidelineTop
        // affect one view.
        return guidelineTop;
    }

    /** Callers read closeView under the name backView. */
    @NonNull
    public AppCompatImageView getBackView() {
        // Same object as closeView. A View keeps one click listener, so setting one here replaces
        // any set through the field.
        return closeView;
    }
}
