/*
 * Wraps a moment detail toolbar, whose root must be a FrameLayout, giving typed access to its
 * avatar, buttons, title texts and the collapsed and expanded views. The static bind looks up ten
 * ids in a fixed order and stops at the first one missing. It then reports that id's resource name
 * and returns null; otherwise it passes every view to the private constructor. The three accessors
 * at the end return existing fields under alternate names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;

import unnamed.Logger2;

public final class IncludeMomentDetailToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * expandedLayout and collapsedLayout are plain View fields, so any view class placed under those
   * ids is accepted without a cast check.
   */
  @NonNull
  public final View expandedLayout;

  @NonNull
  public final View collapsedLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final FollowUserButtonV2 followButton;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View adminView;

  /**
   * Parameter order differs from field order. Because collapsedLayout and expandedLayout are both
   * View, passing them in swapped order would still compile and would silently cross the two
   * fields.
   */
  private IncludeMomentDetailToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull AppCompatImageView cancelView,
      @NonNull FollowUserButtonV2 followButton, @NonNull AppCompatImageView moreView,
      @NonNull TextView nameView, @NonNull FrameLayout toolbarLayout,
      @NonNull TextView toolbarTitle, @NonNull View adminView,
      @NonNull View collapsedLayout,
      @NonNull View expandedLayout) {
    this.rootView = rootView;
    this.expandedLayout = expandedLayout;
    this.collapsedLayout = collapsedLayout;
    this.avatar = avatar;
    this.cancelView = cancelView;
    this.followButton = followButton;
    this.moreView = moreView;
    this.nameView = nameView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.adminView = adminView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentDetailToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of another class under avatar_view throws ClassCastException here
      // rather than taking the missing-view path.
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.admin_view;
      View adminView = ViewBindings.findChildViewById(rootView, id);
      if (adminView == null) {
        break missingId;
      }

      // The last two lookups are typed View, so for these ids only absence can make bind fail, not
      // a mismatched class.
      id = R.id.collapsed_layout;
      View collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      View expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout. The argument order matches the
      // constructor, with collapsedLayout before expandedLayout.
      return new IncludeMomentDetailToolbarBinding((FrameLayout) rootView, avatar, cancelView,
          followButton, moreView, nameView, toolbarLayout, toolbarTitle, adminView,
          collapsedLayout,
          expandedLayout);
    }
    // id holds the last id tried, which is the one that was not found. For example, with
    // avatar_view and cancel_view present but follow_button absent, the follow_button name is
    // reported and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read moreView under the name moreButton. */
  @NonNull
  public AppCompatImageView getMoreButton() {
    return moreView;
  }

  /** Callers read avatar under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return avatar;
  }

  /** Callers read cancelView under the name backButton. */
  @NonNull
  public AppCompatImageView getBackButton() {
    return cancelView;
  }
}
