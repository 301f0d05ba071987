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

/**
 * The root is a NativeAdContainer, so everything shown for this ad sits inside that container.
 */
public final class ItemIndexModuleAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final SkyStateButton adsApp;

  @NonNull
  public final TextView adsTag;

  @NonNull
  public final SkyStateButton adsTag2;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView summary;

  @NonNull
  public final ThirdPartyVideoGroup videoLayout;

  /**
   * Also a NativeAdContainer, separate from rootView, nested as a child view.
   */
  @NonNull
  public final NativeAdContainer video;

  /**
   * No bind method is shown, so these fields are set only through this constructor; the two
   * NativeAdContainer arguments must not be swapped.
   */
  private ItemIndexModuleAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull AppCompatImageView adIcon, @NonNull LinearLayout adView,
      @NonNull SkyStateButton adsApp, @NonNull TextView adsTag, @NonNull SkyStateButton adsTag2,
      @NonNull SimpleDraweeView cover, @NonNull SimpleDraweeView icon, @NonNull LinearLayout info,
      @NonNull TextView summary, @NonNull ThirdPartyVideoGroup videoLayout,
      @NonNull NativeAdContainer video) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.adView = adView;
    this.adsApp = adsApp;
    this.adsTag = adsTag;
    this.adsTag2 = adsTag2;
    this.cover = cover;
    this.icon = icon;
    this.info = info;
    this.summary = summary;
    this.videoLayout = videoLayout;
    this.video = video;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  /** Callers read videoLayout under the name adVideoLayout. */
  @NonNull
  public ThirdPartyVideoGroup getAdVideoLayout() {
    return videoLayout;
  }

  /** Callers read adView under the name adContainerLayout. */
  @NonNull
  public LinearLayout getAdContainerLayout() {
    return adView;
  }

  /** Callers read cover under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return cover;
  }

  /** Callers read icon under the name adImageView. */
  @NonNull
  public SimpleDraweeView getAdImageView() {
    return icon;
  }

  /** Callers read adsTag under the name adDescView. */
  @NonNull
  public TextView getAdDescView() {
    return adsTag;
  }

  /** Callers read adIcon under the name adBannerView. */
  @NonNull
  public AppCompatImageView getAdBannerView() {
    return adIcon;
  }

  /** Callers read adsApp under the name adCreativeButton. */
  @NonNull
  public SkyStateButton getAdCreativeButton() {
    return adsApp;
  }

  /** Callers read adsTag2 under the name adDownloadButton. */
  @NonNull
  public SkyStateButton getAdDownloadButton() {
    return adsTag2;
  }

  /** Callers read summary under the name adTitleView. */
  @NonNull
  public TextView getAdTitleView() {
    return summary;
  }
}
