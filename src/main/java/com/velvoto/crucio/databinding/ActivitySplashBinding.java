/*
 * View binding for a splash screen: a FrameLayout root, four FrameLayout containers, three
 * SkyStateButtons, a Fresco SimpleDraweeView and a plain ImageView. The constructor only stores
 * the references it is given and is private, with no factory shown, so all instances come from
 * that constructor. getRoot returns the stored root for the ViewBinding interface.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFirst;

  @NonNull
  public final FrameLayout containerSecond;

  @NonNull
  public final FrameLayout containerThird;

  @NonNull
  public final SkyStateButton primaryButton;

  @NonNull
  public final SkyStateButton secondaryButton;

  @NonNull
  public final SimpleDraweeView splashImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SkyStateButton tertiaryButton;

  @NonNull
  public final FrameLayout containerFourth;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerFirst,
      @NonNull FrameLayout containerSecond, @NonNull FrameLayout containerThird,
      @NonNull SkyStateButton primaryButton, @NonNull SkyStateButton secondaryButton,
      @NonNull SimpleDraweeView splashImage, @NonNull ImageView logoImage,
      @NonNull SkyStateButton tertiaryButton, @NonNull FrameLayout containerFourth) {
    this.rootView = rootView;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.containerThird = containerThird;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.splashImage = splashImage;
    this.logoImage = logoImage;
    this.tertiaryButton = tertiaryButton;
    this.containerFourth = containerFourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
