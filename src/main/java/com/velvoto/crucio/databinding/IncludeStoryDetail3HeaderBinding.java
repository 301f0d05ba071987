/*
 * Wraps an already inflated story-detail header view tree, whose root must be a ConstraintLayout,
 * and holds a typed reference to each of its fourteen named children so callers reach them without
 * repeated lookups. The static bind method is the only way to build an instance. It resolves
 * fifteen required children in a fixed order and calls the private constructor only when every
 * lookup succeeds. When a child is missing, bind logs that child's resource name through Logger2
 * and returns null instead of a binding. The instance holds no other state, and getRoot hands back
 * the same root that bind received.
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
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStoryDetail3HeaderBinding implements ViewBinding {
  /**
   * The view given to bind, after the cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton milerexView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final SkyStateButton knTextView;

  @NonNull
  public final LeaderBoardRankButton leaderBoardRankButton;

  @NonNull
  public final SimpleDraweeView storyBadgeView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyCommentView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final TextView storyOriginalView;

  @NonNull
  public final TextView storyTitleView;

  /**
   * Receives the barrier along with the other children but keeps no field for it, so the barrier
   * matters only as a view that bind insists on finding. Parameter order must match the argument
   * order in bind: five SkyStateButton and four TextView parameters share types, so a swap would
   * compile but attach the wrong view to a field.
   */
  private IncludeStoryDetail3HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarListText, @NonNull AvatarListLayout2 avatarListView,
      @NonNull BadgesLayout badgeListView, @NonNull Barrier barrier,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton milerexView,
      @NonNull TextView interactionTypeView, @NonNull SkyStateButton knTextView,
      @NonNull LeaderBoardRankButton leaderBoardRankButton,
      @NonNull SimpleDraweeView storyBadgeView, @NonNull SkyStateButton storyClickCountView,
      @NonNull SkyStateButton storyCommentView, @NonNull SkyStateButton storyLikeCountView,
      @NonNull TextView storyOriginalView, @NonNull TextView storyTitleView) {
    this.rootView = rootView;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.badgeListView = badgeListView;
    this.coverView = coverView;
    this.milerexView = milerexView;
    this.interactionTypeView = interactionTypeView;
    this.knTextView = knTextView;
    this.leaderBoardRankButton = leaderBoardRankButton;
    this.storyBadgeView = storyBadgeView;
    this.storyClickCountView = storyClickCountView;
    this.storyCommentView = storyCommentView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyOriginalView = storyOriginalView;
    this.storyTitleView = storyTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the listed order, so when several children are missing only the first in that
   * order is reported. For example, with story_comment_view and story_title_view both absent, the
   * log names story_comment_view and the later lookups never run.
   */
  @NonNull
  public static IncludeStoryDetail3HeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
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

      // The barrier is checked like every other child, so a layout without it makes bind fail even
      // though the binding keeps no reference to it.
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

      id = R.id.milerex_view;
      SkyStateButton milerexView = ViewBindings.findChildViewById(rootView, id);
      if (milerexView == null) {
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

      id = R.id.leader_board_rank_button;
      LeaderBoardRankButton leaderBoardRankButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardRankButton == null) {
        break missingId;
      }

      id = R.id.story_badge_view;
      SimpleDraweeView storyBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (storyBadgeView == null) {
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

      id = R.id.story_original_view;
      TextView storyOriginalView = ViewBindings.findChildViewById(rootView, id);
      if (storyOriginalView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass, so a root of any other type
      // throws ClassCastException here rather than taking the logging path.
      return new IncludeStoryDetail3HeaderBinding((ConstraintLayout) rootView, avatarListText,
          avatarListView, badgeListView, barrier, coverView, milerexView, interactionTypeView,
          knTextView, leaderBoardRankButton, storyBadgeView, storyClickCountView,
          storyCommentView, storyLikeCountView, storyOriginalView, storyTitleView);
    }
    // Reached only through a break, when id still holds the resource id of the first child that
    // was not found. getResourceName turns that id into a readable package:type/entry name for the
    // log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
