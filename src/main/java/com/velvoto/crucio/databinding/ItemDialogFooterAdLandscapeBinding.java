/*
 * Holds typed references to the views of one layout so callers reach them through fields instead
 * of looking each up by id. The private constructor stores each view it is given in a public final
 * field, and getRoot hands back the FrameLayout at the top of that tree. Only code inside this
 * class can create an instance.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * Implementing ViewBinding obliges the class to expose the root view through getRoot.
 */
public final class ItemDialogFooterAdLandscapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView closeButton;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as the ad library's NativeAdContainer rather than a plain FrameLayout, so callers get
   * that class's API directly.
   */
  @NonNull
  public final NativeAdContainer adContainer;

  @NonNull
  public final SimpleDraweeView leftImage;

  @NonNull
  public final SimpleDraweeView rightImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final ThirdPartyVideoGroup videoGroup;

  @NonNull
  public final ImageView iconImage;

  private ItemDialogFooterAdLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView closeButton, @NonNull CardLinearLayout cardLayout,
      @NonNull FrameLayout containerFrame, @NonNull TextView titleText,
      @NonNull NativeAdContainer adContainer, @NonNull SimpleDraweeView leftImage,
      @NonNull SimpleDraweeView rightImage, @NonNull LinearLayout linearContainer,
      @NonNull FrameLayout overlayFrame, @NonNull SkyStateButton actionButton,
      @NonNull ThirdPartyVideoGroup videoGroup, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cardLayout = cardLayout;
    this.containerFrame = containerFrame;
    this.titleText = titleText;
    this.adContainer = adContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.linearContainer = linearContainer;
    this.overlayFrame = overlayFrame;
    this.actionButton = actionButton;
    this.videoGroup = videoGroup;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view passed in as rootView, with the return type narrowed from View to
    // FrameLayout.
    return rootView;
  }
}
