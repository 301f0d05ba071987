/*
 * Binds the discuss detail toolbar layout rooted at a FrameLayout, in the same way as the discuss
 * header: bind looks up nine required children in order, stops at the first one missing, names it
 * through Logger2.i and returns null, and otherwise builds a holder of final references.
 * getBackView exposes cancelView under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;

import unnamed.Logger2;

public final class IncludeDiscussDetailToolbarBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no layout-specific methods without a cast.
   */
  public final View expandedLayout;

  public final View collapsedLayout;

  public final SimpleDraweeView avatarView;

  public final AppCompatImageView cancelView;

  /**
   * Bound from follow_button as FollowUserButtonV2, a different class from the
   * FollowUserStrokeButtonV2 the discuss header binds under the same id name.
   */
  public final FollowUserButtonV2 followButton;

  public final ImageView moreView;

  public final TextView nameView;

  public final FrameLayout toolbarLayout;

  public final TextView toolbarTitleView;

  /**
   * collapsedLayout and expandedLayout come last and are both plain View, so swapping them in
   * bind's call would compile and silently exchange the two fields.
   */
  private IncludeDiscussDetailToolbarBinding(FrameLayout rootView,
      SimpleDraweeView avatarView, AppCompatImageView cancelView,
      FollowUserButtonV2 followButton, ImageView moreView,
      TextView nameView, FrameLayout toolbarLayout,
      TextView toolbarTitleView,
      View collapsedLayout,
      View expandedLayout) {
    this.rootView = rootView;
    this.expandedLayout = expandedLayout;
    this.collapsedLayout = collapsedLayout;
    this.avatarView = avatarView;
    this.cancelView = cancelView;
    this.followButton = followButton;
    this.moreView = moreView;
    this.nameView = nameView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeDiscussDetailToolbarBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each break leaves id at the id that failed; e.g. a layout lacking only expanded_layout
    // passes all eight earlier checks and reports expanded_layout.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.more_view;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.collapsed_layout;
      // Looked up as View, so a view of any class carrying collapsed_layout satisfies this check.
      View collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      View expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens after all nine lookups succeed; a root of another class
      // throws ClassCastException here instead of returning null.
      return new IncludeDiscussDetailToolbarBinding((FrameLayout) rootView, avatarView, cancelView,
          followButton, moreView, nameView, toolbarLayout, toolbarTitleView,
          collapsedLayout,
          expandedLayout);
    }
    // Only reached via break; getResourceName yields the package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read cancelView under the name backView. */
  public AppCompatImageView getBackView() {
    // Returns the same field, so both names refer to one view.
    return cancelView;
  }
}
