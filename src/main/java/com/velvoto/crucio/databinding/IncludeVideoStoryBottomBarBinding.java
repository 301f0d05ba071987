/*
 * Holds the FrameLayout root of the video story bottom bar and eighteen child views as final
 * public fields, each assigned once in the private constructor. getRoot() returns the root with
 * its FrameLayout type.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.AvatarListLayout2;
import com.velvoto.crucio.view.widget.video.VideoStoryProgressGroup;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeVideoStoryBottomBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final VideoStoryProgressGroup progressGroup;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * dividerView and separatorView are typed as plain View, so callers reach only the base View API
   * through them.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SkyStateButton secondaryButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView footerText;

  /**
   * Several parameters share a type. There are three FrameLayout children besides the root, two
   * SkyStateButton, two TextView, two ImageView, two LinearLayout and two plain View. Passing two
   * same-typed views in swapped order still compiles, but each field would then point at the other
   * view.
   */
  private IncludeVideoStoryBottomBarBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarListLayout2 avatarList, @NonNull SkyStateButton actionButton,
      @NonNull TextView textView, @NonNull ImageView imageView,
      @NonNull VideoStoryProgressGroup progressGroup, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout linearLayout, @NonNull View dividerView,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView labelText,
      @NonNull FrameLayout containerLayout, @NonNull TextView infoText,
      @NonNull SkyStateButton secondaryButton, @NonNull View separatorView,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout contentLayout,
      @NonNull ImageView badgeImage, @NonNull TextView footerText) {
    // Each field takes the argument of the matching name, so the field order here does not depend
    // on the order in the layout.
    this.rootView = rootView;
    this.avatarList = avatarList;
    this.actionButton = actionButton;
    this.textView = textView;
    this.imageView = imageView;
    this.progressGroup = progressGroup;
    this.iconImage = iconImage;
    this.linearLayout = linearLayout;
    this.dividerView = dividerView;
    this.frameLayout = frameLayout;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
    this.infoText = infoText;
    this.secondaryButton = secondaryButton;
    this.separatorView = separatorView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.footerText = footerText;
  }

  /**
   * Returns the stored root and creates nothing, so repeated calls give the same FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
