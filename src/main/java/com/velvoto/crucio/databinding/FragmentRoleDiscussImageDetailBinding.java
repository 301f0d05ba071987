/*
 * Binds an already-inflated detail layout for an image in a role discussion. bind looks up each
 * required child by id in a fixed order and, when all are present, passes them by position to the
 * private constructor, which stores the root and the exposed views in public final fields. If any
 * lookup fails, bind stops at the first gap, turns that id into a resource name, passes a message
 * to Logger2.fail and returns null. getRoot and the three alias getters only hand back stored
 * references, so a binding does not change after bind builds it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentRoleDiscussImageDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which must itself be a ConstraintLayout because bind casts it;
   * getRoot returns this reference.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView commentCountView;

  @NonNull
  public final AppCompatImageView commentView;

  @NonNull
  public final TextView expandCollapseView;

  @NonNull
  public final FollowUserStateButtonV2 followButton;

  /**
   * Looked up from R.id.guideline_bottom and also returned by both getGuideline and getG, so all
   * three names reach the same Guideline.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Looked up from R.id.guideline_toolbar_bottom, yet the layout must declare that id as a Space,
   * not a Guideline, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space toolbarBottomSpace;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleDraweeView roleAvatarView;

  @NonNull
  public final CardLinearLayout roleLayout;

  @NonNull
  public final TextView roleNameView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance. Arguments are matched by position, and
   * commentCountView, likeCountView, nameView, roleNameView and textView are all TextViews, so
   * swapping two of them in bind's call compiles and wires the wrong view.
   */
  private FragmentRoleDiscussImageDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView commentCountView,
      @NonNull AppCompatImageView commentView, @NonNull LinearLayout contentLayout,
      @NonNull TextView expandCollapseView, @NonNull FollowUserStateButtonV2 followButton,
      @NonNull Guideline bottomGuideline, @NonNull Space contentTopSpace,
      @NonNull Space toolbarBottomSpace, @NonNull TextView likeCountView,
      @NonNull LikeV5AnimatedView likeView, @NonNull AppCompatImageView moreView,
      @NonNull TextView nameView, @NonNull RecyclerView recyclerView,
      @NonNull SimpleDraweeView roleAvatarView, @NonNull CardLinearLayout roleLayout,
      @NonNull TextView roleNameView, @NonNull TextView textView, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.commentCountView = commentCountView;
    this.commentView = commentView;
    this.expandCollapseView = expandCollapseView;
    this.followButton = followButton;
    this.bottomGuideline = bottomGuideline;
    this.toolbarBottomSpace = toolbarBottomSpace;
    this.likeCountView = likeCountView;
    this.likeView = likeView;
    this.moreView = moreView;
    this.nameView = nameView;
    this.recyclerView = recyclerView;
    this.roleAvatarView = roleAvatarView;
    this.roleLayout = roleLayout;
    this.roleNameView = roleNameView;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  /**
   * bind does not inflate anything: it expects rootView to be the inflated root of this layout and
   * searches only among its descendants. Because lookups run in the order below, the reported id
   * is the earliest missing one in this order, not every missing one.
   */
  public static FragmentRoleDiscussImageDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      // Assigning id before each lookup lets the failure path name the view. For example, if
      // avatar_view is found but comment_count_view is not, id still holds R.id.comment_count_view
      // when the break lands below.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.comment_count_view;
      TextView commentCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountView == null) {
        break missingId;
      }

      id = R.id.comment_view;
      AppCompatImageView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserStateButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_content_top;
      // Like guideline_toolbar_bottom, this guideline_ id must resolve to a Space; a Guideline
      // there fails the typed assignment with a ClassCastException rather than taking the
      // missing-id path.
      Space contentTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (contentTopSpace == null) {
        break missingId;
      }

      id = R.id.guideline_toolbar_bottom;
      Space toolbarBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomSpace == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      TextView likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.role_avatar_view;
      SimpleDraweeView roleAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (roleAvatarView == null) {
        break missingId;
      }

      id = R.id.role_layout;
      CardLinearLayout roleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.role_name_view;
      TextView roleNameView = ViewBindings.findChildViewById(rootView, id);
      if (roleNameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is never searched by the lookups above, only cast here, so a root of
      // another type throws ClassCastException even after every child was found.
      return new FragmentRoleDiscussImageDetailBinding((ConstraintLayout) rootView, avatarView,
          commentCountView, commentView, contentLayout, expandCollapseView, followButton,
          bottomGuideline, contentTopSpace, toolbarBottomSpace, likeCountView, likeView, moreView,
          nameView, recyclerView, roleAvatarView, roleLayout, roleNameView, textView, toolbar);
    }
    // Reached only through a break. The local reuses the label's name, which Java allows because
    // labels live in a separate namespace. getResourceName yields the full package:type/entry
    // form, so in the example above the message ends in id/comment_count_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // If Logger2.fail returns, bind hands back null rather than a partial binding, so a caller
    // that carries on must check for null.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object that was passed to bind, typed as View.
    return rootLayout;
  }

  /** Callers read expandCollapseView under the name expandCollapse. */
  @NonNull
  public TextView getExpandCollapse() {
    return expandCollapseView;
  }

  /** Callers read bottomGuideline under the name guideline. */
  @NonNull
  public Guideline getGuideline() {
    return bottomGuideline;
  }

  /** Callers read bottomGuideline under the name g. */
  @NonNull
  public Guideline getG() {
    // Both this and getGuideline return the one bottomGuideline reference, so a change made
    // through either name is seen through the other and through the field.
    return bottomGuideline;
  }
}
