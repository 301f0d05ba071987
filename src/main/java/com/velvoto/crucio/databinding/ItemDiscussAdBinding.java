/*
 * Keeps final references to a NativeAdContainer root and ten children: a second NativeAdContainer,
 * two SkyStateButton, two SimpleDraweeView, two TextView, an ImageView, a LinearLayout and a
 * CardFrameLayout. Each is set once by the private constructor and read from the public fields,
 * with getRoot returning the root as a NativeAdContainer.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemDiscussAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final ImageView adChannelView;

  @NonNull
  public final LinearLayout adContainerLayout;

  @NonNull
  public final SkyStateButton adCreativeButton;

  @NonNull
  public final TextView adDescView;

  /**
   * adDiscussContainerLayout has the same NativeAdContainer type as rootView, so the constructor
   * would accept those two arguments in either order.
   */
  @NonNull
  public final NativeAdContainer adDiscussContainerLayout;

  @NonNull
  public final SkyStateButton adDownloadButton;

  @NonNull
  public final SimpleDraweeView adIconView;

  @NonNull
  public final SimpleDraweeView adImageView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final CardFrameLayout adVideoLayout;

  /**
   * Arguments follow field declaration order; the same-type pairs adCreativeButton and
   * adDownloadButton, adIconView and adImageView, and adDescView and adTitleView compile in either
   * order, so keep them aligned.
   */
  private ItemDiscussAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull ImageView adChannelView, @NonNull LinearLayout adContainerLayout,
      @NonNull SkyStateButton adCreativeButton, @NonNull TextView adDescView,
      @NonNull NativeAdContainer adDiscussContainerLayout, @NonNull SkyStateButton adDownloadButton,
      @NonNull SimpleDraweeView adIconView, @NonNull SimpleDraweeView adImageView,
      @NonNull TextView adTitleView, @NonNull CardFrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adContainerLayout = adContainerLayout;
    this.adCreativeButton = adCreativeButton;
    this.adDescView = adDescView;
    this.adDiscussContainerLayout = adDiscussContainerLayout;
    this.adDownloadButton = adDownloadButton;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
