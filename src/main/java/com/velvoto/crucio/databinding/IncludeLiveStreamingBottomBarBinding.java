/*
 * Binds the bottom bar of a live-streaming screen, a LinearLayout with nine children: three
 * SkyStateButtons, one title text, two FrameLayouts and three image icons. bind resolves them by
 * id in a fixed order. The first child it cannot find ends the search with a NullPointerException
 * that names its id. Five getters expose firstButton, titleText, contentLayout, firstIcon and
 * thirdButton under other names. iconImage, secondButton, footerLayout and secondIcon can only be
 * read through their public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeLiveStreamingBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyStateButton thirdButton;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order matches the lookup sequence in bind rather than the field declarations, so
   * any new child must be inserted at the same position in both places.
   */
  private IncludeLiveStreamingBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton firstButton, @NonNull TextView titleText,
      @NonNull FrameLayout contentLayout, @NonNull AppCompatImageView iconImage,
      @NonNull SkyStateButton secondButton, @NonNull SkyStateButton thirdButton,
      @NonNull FrameLayout footerLayout, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.footerLayout = footerLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingBottomBarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Writing id before each lookup lets the shared error path after the block report whichever
      // child broke out. For example, if only footerLayout is absent, the seventh id is the one
      // named.
      id = 2131362349;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362351;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362352;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362886;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362987;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131363954;
      SkyStateButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131363962;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363964;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131365194;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The ten arguments must line up with the constructor's parameter types. Swapping two
      // SkyStateButton arguments would still compile but would bind the wrong views to the fields.
      return new IncludeLiveStreamingBottomBarBinding((LinearLayout) rootView, firstButton,
          titleText, contentLayout, iconImage, secondButton, thirdButton, footerLayout,
          firstIcon, secondIcon);
    }
    // The block can only be left by a break, because its last statement returns. Reaching this
    // line therefore always means one child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read firstButton under the name coLiveDotView. */
  @NonNull
  public SkyStateButton getCoLiveDotView() {
    return firstButton;
  }

  /** Callers read titleText under the name coLiveTextView. */
  @NonNull
  public TextView getCoLiveTextView() {
    return titleText;
  }

  /** Callers read contentLayout under the name coLiveView. */
  @NonNull
  public FrameLayout getCoLiveView() {
    return contentLayout;
  }

  /** Callers read firstIcon under the name micView. */
  @NonNull
  public AppCompatImageView getMicView() {
    return firstIcon;
  }

  /** Callers read thirdButton under the name messageDotView. */
  @NonNull
  public SkyStateButton getMessageDotView() {
    return thirdButton;
  }
}
