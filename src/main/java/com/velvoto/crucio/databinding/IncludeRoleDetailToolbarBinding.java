/*
 * Binds an already-inflated role detail toolbar whose root is a RelativeLayout. bind looks up
 * seventeen required child ids in order and passes all of them to the private constructor, which
 * keeps each one as a public field. If any id is missing, the resource name of the first missing
 * one goes to Logger2.log and bind returns null. The closing getters return three of those fields
 * under the names callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.role.FollowRoleButtonV2Night;

import li.etc.skywidget.button.SkyStateImageView;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class IncludeRoleDetailToolbarBinding implements ViewBinding {
  /**
   * bind casts the passed root to RelativeLayout after every child is found, so a root of another
   * class throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final LinearLayout collapseLayout;

  @NonNull
  public final AppCompatImageView editorView;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final FollowRoleButtonV2Night followButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateImageView roleDonateElectric;

  @NonNull
  public final SkyStateImageView roleLightView;

  @NonNull
  public final TextView storyNameView;

  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * moreView, shareView, baseTitleView and placeholderView are plain View, so a view of any class
   * under their ids binds. Callers that need a narrower type must cast.
   */
  @NonNull
  public final View moreView;

  @NonNull
  public final View shareView;

  @NonNull
  public final View baseTitleView;

  @NonNull
  public final View placeholderView;

  /**
   * titleView is the last parameter but is assigned first; bind passes it last to match this
   * order.
   */
  private IncludeRoleDetailToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView closeView,
      @NonNull LinearLayout collapseLayout, @NonNull AppCompatImageView editorView,
      @NonNull LinearLayout expandLayout, @NonNull FollowRoleButtonV2Night followButton,
      @NonNull TextView nameView, @NonNull SkyStateImageView roleDonateElectric,
      @NonNull SkyStateImageView roleLightView, @NonNull TextView storyNameView, @NonNull ExpandableTextView contentView, @NonNull FrameLayout titleLayout, @NonNull View moreView, @NonNull View shareView, @NonNull View baseTitleView, @NonNull View placeholderView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.collapseLayout = collapseLayout;
    this.editorView = editorView;
    this.expandLayout = expandLayout;
    this.followButton = followButton;
    this.nameView = nameView;
    this.roleDonateElectric = roleDonateElectric;
    this.roleLightView = roleLightView;
    this.storyNameView = storyNameView;
    this.contentView = contentView;
    this.titleLayout = titleLayout;
    this.moreView = moreView;
    this.shareView = shareView;
    this.baseTitleView = baseTitleView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the toolbar's own root, because the children are searched beneath it. A null
   * result means the layout lacked one of the seventeen ids, and no fields are available.
   */
  public static IncludeRoleDetailToolbarBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves it naming the missing view. Example:
    // if follow_button is absent, the five lookups before it succeed and the log names
    // follow_button, even if title_view is missing as well.
    missingId: {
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

      id = R.id.collapse_layout;
      LinearLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.editor_view;
      AppCompatImageView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // A view under follow_button whose class is not FollowRoleButtonV2Night throws
      // ClassCastException here, since the generic lookup is cast to the local's type.
      FollowRoleButtonV2Night followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.role_donate_electric;
      SkyStateImageView roleDonateElectric = ViewBindings.findChildViewById(rootView, id);
      if (roleDonateElectric == null) {
        break missingId;
      }

      id = R.id.role_light_view;
      SkyStateImageView roleLightView = ViewBindings.findChildViewById(rootView, id);
      if (roleLightView == null) {
        break missingId;
      }

      id = R.id.story_name_view;
      TextView storyNameView = ViewBindings.findChildViewById(rootView, id);
      if (storyNameView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.more_view;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.base_title_view;
      View baseTitleView = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleView == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Arguments are matched by position. The four View arguments, the three TextView arguments
      // and the two SkyStateImageView arguments can each be swapped without a compile error, which
      // silently binds the wrong view.
      return new IncludeRoleDetailToolbarBinding((RelativeLayout) rootView, avatarView, closeView,
          collapseLayout, editorView, expandLayout, followButton, nameView, roleDonateElectric,
          roleLightView, storyNameView, contentView, titleLayout, moreView, shareView, baseTitleView, placeholderView,
          titleView);
    }
    // Resolves the id of the first missing view to its resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name backView. */
  @NonNull
  public AppCompatImageView getBackView() {
    return closeView;
  }

  /** Callers read editorView under the name editView. */
  @NonNull
  public AppCompatImageView getEditView() {
    return editorView;
  }

  /** Callers read roleLightView under the name likeButton. */
  @NonNull
  public SkyStateImageView getLikeButton() {
    // The like button and the roleLightView field are one SkyStateImageView, so state changed
    // through either shows on both.
    return roleLightView;
  }
}
