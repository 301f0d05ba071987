package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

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
 * Binding for an ad row whose root is a NativeAdContainer. It holds a close icon, content card,
 * media and video containers, overlay, action and download buttons and a video group. The
 * constructor is private and there is no inflate or bind.
 */
public final class ItemCommentAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final SkyStateImageView closeIcon;

  @NonNull
  public final CardLinearLayout contentCard;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final SkyStateButton downloadButton;

  @NonNull
  public final ThirdPartyVideoGroup videoGroup;

  @NonNull
  public final TextView adTitleView;

  private ItemCommentAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull SkyStateImageView closeIcon, @NonNull CardLinearLayout contentCard,
      @NonNull FrameLayout mediaContainer, @NonNull SkyStateButton actionButton,
      @NonNull SimpleDraweeView iconImage, @NonNull SimpleDraweeView coverImage,
      @NonNull FrameLayout videoContainer, @NonNull FrameLayout overlayLayout,
      @NonNull SkyStateButton downloadButton, @NonNull ThirdPartyVideoGroup videoGroup, @NonNull TextView adTitleView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentCard = contentCard;
    this.mediaContainer = mediaContainer;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.videoContainer = videoContainer;
    this.overlayLayout = overlayLayout;
    this.downloadButton = downloadButton;
    this.videoGroup = videoGroup;
    this.adTitleView = adTitleView;
  }

  /**
   * Returning NativeAdContainer rather than View gives callers the container type without a cast.
   */
  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  /** Callers read videoGroup under the name adVideoLayout. */
  @NonNull
  public ThirdPartyVideoGroup getAdVideoLayout() {
    return videoGroup;
  }

  /** Callers read actionButton under the name adActionButton. */
  @NonNull
  public SkyStateButton getAdActionButton() {
    return actionButton;
  }

  /** Callers read iconImage under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return iconImage;
  }

  /** Callers read mediaContainer under the name adMediaLayout. */
  @NonNull
  public FrameLayout getAdMediaLayout() {
    return mediaContainer;
  }

  /** Callers read closeIcon under the name adCloseView. */
  @NonNull
  public SkyStateImageView getAdCloseView() {
    return closeIcon;
  }

  /** Callers read coverImage under the name adImageView. */
  @NonNull
  public SimpleDraweeView getAdImageView() {
    return coverImage;
  }

  /** Callers read contentCard under the name adContainerLayout. */
  @NonNull
  public CardLinearLayout getAdContainerLayout() {
    return contentCard;
  }

  /** Callers read overlayLayout under the name adCreativeLayout. */
  @NonNull
  public FrameLayout getAdCreativeLayout() {
    return overlayLayout;
  }
}
