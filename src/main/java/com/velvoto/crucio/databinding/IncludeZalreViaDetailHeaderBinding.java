/*
 * Binds a ConstraintLayout header with a cover image, a title, badges, an avatar list with its
 * caption, an interaction type TextView and several SkyStateButtons. bind looks up twelve children
 * in a fixed order and returns null on the first one it cannot find. Otherwise it passes them to
 * the private constructor, which keeps eleven of them plus the root as final fields. There are no
 * accessors beyond getRoot, so callers read the public fields directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeZalreViaDetailHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view carrying header_action_view satisfies bind. Callers needing
     * a subtype must cast it themselves.
     */
    @NonNull
    public final View headerActionView;

    @NonNull
    public final TextView avatarListText;

    @NonNull
    public final AvatarListLayout2 avatarListView;

    @NonNull
    public final BadgesLayout badgeListView;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView interactionTypeView;

    @NonNull
    public final SkyStateButton knTextView;

    @NonNull
    public final SkyStateButton storyCommentView;

    @NonNull
    public final SkyStateButton storyLikeCountView;

    @NonNull
    public final TextView titleView;

    /**
     * Also plain View, so bind accepts any view type under title_layout.
     */
    @NonNull
    public final View titleLayout;

    /**
     * headerActionView comes last among the parameters but is stored first, and barrier is
     * received without being stored. bind must pass arguments in this parameter order. titleLayout
     * and headerActionView are both View, so swapping them would compile and cross the fields. The
     * same holds for the three SkyStateButtons.
     */
    private IncludeZalreViaDetailHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView avatarListText, @NonNull AvatarListLayout2 avatarListView,
            @NonNull BadgesLayout badgeListView, @NonNull Barrier barrier,
            @NonNull SimpleDraweeView coverView, @NonNull TextView interactionTypeView,
            @NonNull SkyStateButton knTextView, @NonNull SkyStateButton storyCommentView,
            @NonNull SkyStateButton storyLikeCountView, @NonNull TextView titleView, @NonNull View titleLayout,
        @NonNull View headerActionView) {
        this.rootView = rootView;
        this.headerActionView = headerActionView;
        this.avatarListText = avatarListText;
        this.avatarListView = avatarListView;
        this.badgeListView = badgeListView;
        this.coverView = coverView;
        this.interactionTypeView = interactionTypeView;
        this.knTextView = knTextView;
        this.storyCommentView = storyCommentView;
        this.storyLikeCountView = storyLikeCountView;
        this.titleView = titleView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups follow the constructor's parameter order, barrier included, and this order is also
     * the reporting order: with both cover_view and title_layout absent, only cover_view is named.
     * barrier must exist for success although no field holds it.
     */
    public static IncludeZalreViaDetailHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar_list_text;
            TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
            if (avatarListText == null) {
                break missingId;
            }

            id = R.id.avatar_list_view;
            AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
            if (avatarListView == null) {
                break missingId;
            }

            id = R.id.badge_list_view;
            BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
            if (badgeListView == null) {
                break missingId;
            }

            // A missing barrier makes the whole bind return null, the same as a missing visible
            // view.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.interaction_type_view;
            TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
            if (interactionTypeView == null) {
                break missingId;
            }

            id = R.id.kn_text_view;
            SkyStateButton knTextView = ViewBindings.findChildViewById(rootView, id);
            if (knTextView == null) {
                break missingId;
            }

            id = R.id.story_comment_view;
            SkyStateButton storyCommentView = ViewBindings.findChildViewById(rootView, id);
            if (storyCommentView == null) {
                break missingId;
            }

            id = R.id.story_like_count_view;
            SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(rootView, id);
            if (storyLikeCountView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Bound as View, these two lookups cannot throw ClassCastException; only their absence
            // fails bind.
            id = R.id.title_layout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
              break missingId;
            }

            id = R.id.header_action_view;
            View headerActionView = ViewBindings.findChildViewById(rootView, id);
            if (headerActionView == null) {
              break missingId;
            }

            // The ConstraintLayout cast happens only here, after all twelve lookups succeed.
            return new IncludeZalreViaDetailHeaderBinding((ConstraintLayout) rootView, avatarListText, avatarListView,
                    badgeListView, barrier, coverView, interactionTypeView, knTextView, storyCommentView,
                    storyLikeCountView, titleView, titleLayout,
                headerActionView);
        }
        // id holds whichever lookup broke out of the block, and its name goes into the message
        // before null is returned.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
