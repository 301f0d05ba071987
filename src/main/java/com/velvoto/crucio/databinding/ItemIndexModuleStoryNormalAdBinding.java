/*
 * Holds the views of a native ad item: a NativeAdContainer root, an ad flag image and flag layout,
 * a logo image, a title, a video group, a card container and a cover image. Every field is final
 * and set once by the private constructor. getTitleView and getAdBadgeView return adTitleText and
 * adFlagImage, so code reading ad views by those names gets the same objects as the fields.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemIndexModuleStoryNormalAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final AppCompatImageView adFlagImage;

  @NonNull
  public final LinearLayout adFlagLayout;

  @NonNull
  public final SimpleDraweeView adLogoImage;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final ThirdPartyVideoGroup videoLayout;

  @NonNull
  public final CardFrameLayout adContainerLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  /**
   * Private, so only code inside this class can create a binding; it stores each view as given,
   * with no lookup or null check.
   */
  private ItemIndexModuleStoryNormalAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull AppCompatImageView adFlagImage, @NonNull LinearLayout adFlagLayout,
      @NonNull SimpleDraweeView adLogoImage, @NonNull TextView adTitleText,
      @NonNull ThirdPartyVideoGroup videoLayout, @NonNull CardFrameLayout adContainerLayout, @NonNull SimpleDraweeView coverView) {
    this.rootView = rootView;
    this.adFlagImage = adFlagImage;
    this.adFlagLayout = adFlagLayout;
    this.adLogoImage = adLogoImage;
    this.adTitleText = adTitleText;
    this.videoLayout = videoLayout;
    this.adContainerLayout = adContainerLayout;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    // Returned as NativeAdContainer rather than View through a covariant override of
    // ViewBinding.getRoot.
    return rootView;
  }

  /** Callers read adTitleText under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return adTitleText;
  }

  /** Callers read adFlagImage under the name adBadgeView. */
  @NonNull
  public AppCompatImageView getAdBadgeView() {
    return adFlagImage;
  }
}
