/*
 * Holds typed references to the views of an ad item whose root is a NativeAdContainer, mixing
 * views with story-style names (storyName, storySummary, mediaCover and others) with two ad
 * buttons. The private constructor fills each final field once. Six getters then return some of
 * those same views under ad-prefixed names, such as adTitleView for storyName. Each getter returns
 * the stored field directly, so the old name and the new name always point to the same view.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemIndexModuleStoryVerticalAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final LinearLayout storyBlock;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout media;

  @NonNull
  public final TextView storyName;

  @NonNull
  public final TextView storySummary;

  @NonNull
  public final TextView storyDuration;

  @NonNull
  public final SimpleDraweeView mediaCover;

  @NonNull
  public final SimpleDraweeView mediaIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final ThirdPartyVideoGroup video;

  @NonNull
  public final CardFrameLayout layout;

  @NonNull
  public final SkyStateButton adCreativeButton;

  @NonNull
  public final SkyStateButton adDownloadButton;

  /**
   * The fourteen arguments are matched by position, and several share a type: storyName,
   * storySummary, storyDuration and status are all TextView, mediaCover and mediaIcon are both
   * SimpleDraweeView, and the two buttons are both SkyStateButton. A swap among these still
   * compiles but puts the wrong view in a field.
   */
  private ItemIndexModuleStoryVerticalAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull LinearLayout storyBlock, @NonNull AppCompatImageView icon,
      @NonNull RelativeLayout media, @NonNull TextView storyName,
      @NonNull TextView storySummary, @NonNull TextView storyDuration,
      @NonNull SimpleDraweeView mediaCover, @NonNull SimpleDraweeView mediaIcon,
      @NonNull TextView status, @NonNull ThirdPartyVideoGroup video,
      @NonNull CardFrameLayout layout, @NonNull SkyStateButton adCreativeButton, @NonNull SkyStateButton adDownloadButton) {
    this.rootView = rootView;
    this.storyBlock = storyBlock;
    this.icon = icon;
    this.media = media;
    this.storyName = storyName;
    this.storySummary = storySummary;
    this.storyDuration = storyDuration;
    this.mediaCover = mediaCover;
    this.mediaIcon = mediaIcon;
    this.status = status;
    this.video = video;
    this.layout = layout;
    // The two button fields already carry ad-prefixed names, and no getter below gives them a
    // second name.
    this.adCreativeButton = adCreativeButton;
    this.adDownloadButton = adDownloadButton;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  /** Callers read video under the name adVideoLayout. */
  @NonNull
  public ThirdPartyVideoGroup getAdVideoLayout() {
    // Returns the same ThirdPartyVideoGroup object stored in video, not a wrapper.
    return video;
  }

  /** Callers read mediaCover under the name adCoverView. */
  @NonNull
  public SimpleDraweeView getAdCoverView() {
    return mediaCover;
  }

  /** Callers read mediaIcon under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return mediaIcon;
  }

  /** Callers read layout under the name adContainerLayout. */
  @NonNull
  public CardFrameLayout getAdContainerLayout() {
    // This returns a CardFrameLayout, while the getter of the same name in
    // ItemIndexModuleAdBinding returns a LinearLayout. Code that uses both bindings can rely only
    // on a type the two share.
    return layout;
  }

  /** Callers read storyName under the name adTitleView. */
  @NonNull
  public TextView getAdTitleView() {
    return storyName;
  }

  /** Callers read storySummary under the name adDescView. */
  @NonNull
  public TextView getAdDescView() {
    return storySummary;
  }

  /** Callers read icon under the name adBannerView. */
  @NonNull
  public AppCompatImageView getAdBannerView() {
    return icon;
  }
}
