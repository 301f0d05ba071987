/*
 * Holds direct references to the child views of a detail header whose root is a ConstraintLayout,
 * so callers can fill in the cover, title, labels, badges, avatars and count buttons without
 * repeated lookups. The static bind method looks up each required child by resource ID in a fixed
 * order. Only if every child is found does it pass them all to the private constructor. Otherwise
 * it logs the resource name of the first missing ID and returns null. getRoot hands back the same
 * layout that bind received, for callers that attach or measure the header.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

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

public final class IncludeAiifDetailHeaderBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this object.
     */
    public final ConstraintLayout rootView;

    public final TextView aiifLabelView;

    public final TextView avatarListText;

    public final AvatarListLayout2 avatarListView;

    public final BadgesLayout badgeListView;

    public final SimpleDraweeView coverView;

    public final TextView interactionTypeView;

    public final SkyStateButton knTextView;

    public final SkyStateButton storyClickCountView;

    public final SkyStateButton storyCommentView;

    public final SkyStateButton storyLikeCountView;

    public final TextView titleView;

    /**
     * Only stores references. The constructor is private, so instances come from bind, which has
     * already confirmed each argument is non-null; the fields therefore need no null checks of
     * their own.
     */
    private IncludeAiifDetailHeaderBinding(ConstraintLayout rootView,
        TextView aiifLabelView, TextView avatarListText,
        AvatarListLayout2 avatarListView, BadgesLayout badgeListView,
        Barrier barrier, SimpleDraweeView coverView,
        TextView interactionTypeView, SkyStateButton knTextView,
        SkyStateButton storyClickCountView, SkyStateButton storyCommentView,
        SkyStateButton storyLikeCountView, TextView titleView) {
      this.rootView = rootView;
      this.aiifLabelView = aiifLabelView;
      this.avatarListText = avatarListText;
      this.avatarListView = avatarListView;
      this.badgeListView = badgeListView;
      this.coverView = coverView;
      this.interactionTypeView = interactionTypeView;
      this.knTextView = knTextView;
      this.storyClickCountView = storyClickCountView;
      this.storyCommentView = storyCommentView;
      this.storyLikeCountView = storyLikeCountView;
      this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * rootView must be a ConstraintLayout: the cast in the final return throws ClassCastException
     * for any other type, but it runs only after every lookup has passed, so a missing child
     * produces null first. Example: if title_view alone is absent, the eleven earlier lookups
     * succeed, the break leaves the block with id still holding R.id.title_view, and that entry's
     * name is logged.
     */
    public static IncludeAiifDetailHeaderBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      // The labeled block lets any failed lookup jump past the return straight to the shared
      // logging code. id is reassigned before each lookup, so at that point it names exactly the
      // ID that failed.
      missingId: {
        id = R.id.aiif_label_view;
        TextView aiifLabelView = ViewBindings.findChildViewById(rootView, id);
        if (aiifLabelView == null) {
          break missingId;
        }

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

        // A Barrier is a ConstraintLayout helper that draws nothing, yet it is checked like the
        // visible children, so a layout without it also makes bind return null.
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

        id = R.id.story_click_count_view;
        SkyStateButton storyClickCountView = ViewBindings.findChildViewById(rootView, id);
        if (storyClickCountView == null) {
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

        // Reached only when all twelve lookups succeeded; the root is cast here, once, after the
        // checks.
        return new IncludeAiifDetailHeaderBinding((ConstraintLayout) rootView, aiifLabelView,
            avatarListText, avatarListView, badgeListView, barrier, coverView, interactionTypeView,
            knTextView, storyClickCountView, storyCommentView, storyLikeCountView, titleView);
      }
      // getResourceName turns the numeric ID into its package:type/entry form, so the log names
      // the view rather than printing a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must handle null; it means the inflated layout lacks a view this binding requires.
      return null;
    }
}
