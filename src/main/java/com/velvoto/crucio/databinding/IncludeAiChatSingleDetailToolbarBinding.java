/*
 * Holds typed references to the views of the AI-chat detail toolbar inside a ConstraintLayout
 * root. The static bind method finds 11 children by resource id in a fixed order and passes them
 * to a private constructor only if all were found. Otherwise it logs the resource name of the
 * first missing id through Logger2.i and returns null. getFollowButton returns followView under a
 * second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterIconButton;

import unnamed.Logger2;

public final class IncludeAiChatSingleDetailToolbarBinding implements ViewBinding{
/**
 * The ConstraintLayout passed to bind; getRoot returns it.
 */
@NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final FollowAiCharacterIconButton followView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView titleView;

  /**
   * toolbarButton0 to toolbarButton3 are plain View fields matched by digit to the ids
   * toolbar_button_0 to toolbar_button_3, so callers cast them before using subclass methods.
   */
  @NonNull
  public final View toolbarButton0;

  @NonNull
  public final View toolbarButton1;

  @NonNull
  public final View toolbarButton2;

  @NonNull
  public final View toolbarButton3;

  /**
   * Private and called only from bind after all 11 lookups succeeded; it stores references without
   * checks.
   */
  private IncludeAiChatSingleDetailToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull SimpleDraweeView avatarView,
      @NonNull AppCompatImageView closeView, @NonNull FollowAiCharacterIconButton followView,
      @NonNull AppCompatImageView moreView, @NonNull LinearLayout nameLayout,
      @NonNull TextView titleView, @NonNull View toolbarButton0, @NonNull View toolbarButton1, @NonNull View toolbarButton2, @NonNull View toolbarButton3) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.followView = followView;
    this.moreView = moreView;
    this.nameLayout = nameLayout;
    this.titleView = titleView;
    this.toolbarButton0 = toolbarButton0;
    this.toolbarButton1 = toolbarButton1;
    this.toolbarButton2 = toolbarButton2;
    this.toolbarButton3 = toolbarButton3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any id is absent, so callers must check the result. author_view, avatar_view
   * and close_view are also looked up by the profile bindings, so binding the wrong layout may
   * pass several lookups before failing.
   */
  public static IncludeAiChatSingleDetailToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // findChildViewById skips the root itself and returns null if rootView is not a ViewGroup,
      // so bind then fails on author_view.
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.follow_view;
      // A view with this id but a class other than FollowAiCharacterIconButton throws
      // ClassCastException at this assignment instead of yielding null.
      FollowAiCharacterIconButton followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The four toolbar buttons are checked in index order, and only for presence, since their
      // type is View.
      id = R.id.toolbar_button_0;
      View toolbarButton0 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton0 == null) {
        break missingId;
      }

      id = R.id.toolbar_button_1;
      View toolbarButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton1 == null) {
        break missingId;
      }

      id = R.id.toolbar_button_2;
      View toolbarButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton2 == null) {
        break missingId;
      }

      id = R.id.toolbar_button_3;
      View toolbarButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton3 == null) {
        break missingId;
      }

      // The root is cast only after all children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of returning null.
      return new IncludeAiChatSingleDetailToolbarBinding((ConstraintLayout) rootView, authorView,
          avatarView, closeView, followView, moreView, nameLayout, titleView, toolbarButton0, toolbarButton1, toolbarButton2, toolbarButton3);
    }
    // id still holds the failing value because each step sets it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read followView under the name followButton. */
  @NonNull
  public FollowAiCharacterIconButton getFollowButton() {
    return followView;
  }
}
