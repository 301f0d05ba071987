package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

/**
 * Holds the views of an ad item rooted at a NativeAdContainer, which also contains a second
 * NativeAdContainer in nestedAdContainer.
 */
public final class ItemDialogFooterRecommendStoryAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final SkyStateImageView stateImageView;

  @NonNull
  public final CardFrameLayout coverCardLayout;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SimpleDraweeView adLogoImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final NativeAdContainer nestedAdContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ThirdPartyVideoGroup videoLayout;

  @NonNull
  public final LinearLayout adFlagLayout;

  /**
   * Private, and this class has no bind or inflate of its own, so instances cannot be built from
   * outside; all thirteen views must be supplied non-null.
   */
  private ItemDialogFooterRecommendStoryAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull AppCompatImageView imageView, @NonNull SkyStateImageView stateImageView,
      @NonNull CardFrameLayout coverCardLayout, @NonNull SkyStateButton actionButton,
      @NonNull TextView descriptionText, @NonNull SkyStateButton secondButton,
      @NonNull SimpleDraweeView adLogoImage, @NonNull SimpleDraweeView coverImage,
      @NonNull NativeAdContainer nestedAdContainer, @NonNull TextView titleText,
      @NonNull ThirdPartyVideoGroup videoLayout, @NonNull LinearLayout adFlagLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.stateImageView = stateImageView;
    this.coverCardLayout = coverCardLayout;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.secondButton = secondButton;
    this.adLogoImage = adLogoImage;
    this.coverImage = coverImage;
    this.nestedAdContainer = nestedAdContainer;
    this.titleText = titleText;
    this.videoLayout = videoLayout;
    this.adFlagLayout = adFlagLayout;
  }

  /**
   * Returns the outer container, not nestedAdContainer; code that needs the inner ad container
   * must use that field directly.
   */
  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  /** Callers read coverImage under the name adCoverView. */
  @NonNull
  public SimpleDraweeView getAdCoverView() {
    return coverImage;
  }

  /** Callers read videoLayout under the name adVideoLayout. */
  @NonNull
  public ThirdPartyVideoGroup getAdVideoLayout() {
    return videoLayout;
  }

  /** Callers read titleText under the name adTitleView. */
  @NonNull
  public TextView getAdTitleView() {
    return titleText;
  }

  /** Callers read actionButton under the name adCreativeButton. */
  @NonNull
  public SkyStateButton getAdCreativeButton() {
    return actionButton;
  }

  /** Callers read secondButton under the name adDownloadButton. */
  @NonNull
  public SkyStateButton getAdDownloadButton() {
    return secondButton;
  }

  /** Callers read coverCardLayout under the name adContainerLayout. */
  @NonNull
  public CardFrameLayout getAdContainerLayout() {
    return coverCardLayout;
  }

  /** Callers read stateImageView under the name adCloseView. */
  @NonNull
  public SkyStateImageView getAdCloseView() {
    return stateImageView;
  }

  /** Callers read descriptionText under the name adDescView. */
  @NonNull
  public TextView getAdDescView() {
    return descriptionText;
  }

  /** Callers read imageView under the name adBadgeView. */
  @NonNull
  public AppCompatImageView getAdBadgeView() {
    return imageView;
  }

  /** Callers read adLogoImage under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return adLogoImage;
  }

  /** Callers read nestedAdContainer under the name adStoryContainerLayout. */
  @NonNull
  public NativeAdContainer getAdStoryContainerLayout() {
    return nestedAdContainer;
  }
}
