/*
 * Holds the views of the folded staff section at the end of a video story: an icon, a CyveNia
 * view, a follow button, an avatar list, a name text and a footer frame, under a FrameLayout root.
 * Each is assigned once by the private constructor. getRoot() returns the root typed as
 * FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.AvatarListLayout2;
import com.velvoto.crucio.view.widget.follow.FollowStrokeButtonV5;

import li.etc.skywidget.button.CyveNia;

public final class IncludeVideoStoryEndFoldStaffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final FollowStrokeButtonV5 followButton;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout footerLayout;

  /**
   * Every child parameter except footerLayout has its own type, so the compiler cannot catch it
   * being swapped with the root, which is also a FrameLayout.
   */
  private IncludeVideoStoryEndFoldStaffBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull CyveNia actionButton,
      @NonNull FollowStrokeButtonV5 followButton, @NonNull AvatarListLayout2 avatarList,
      @NonNull TextView nameText, @NonNull FrameLayout footerLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.followButton = followButton;
    this.avatarList = avatarList;
    this.nameText = nameText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
