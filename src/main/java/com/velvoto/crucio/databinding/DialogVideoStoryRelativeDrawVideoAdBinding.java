/*
 * Holds the views of an ad dialog: the FrameLayout root, a second FrameLayout named as the ad
 * video container, an image used as the close control and a SkyStateButton. The binding does no
 * layout work itself; it stores these references once in the private constructor and returns the
 * root through getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class DialogVideoStoryRelativeDrawVideoAdBinding implements ViewBinding {
  private final FrameLayout root;

  public final AppCompatImageView adVideoCloseView;

  public final FrameLayout adVideoContainerLayout;

  public final SkyStateButton adVipEnterView;

  private DialogVideoStoryRelativeDrawVideoAdBinding(FrameLayout root,
      AppCompatImageView adVideoCloseView, FrameLayout adVideoContainerLayout,
      SkyStateButton adVipEnterView) {
    this.root = root;
    this.adVideoCloseView = adVideoCloseView;
    this.adVideoContainerLayout = adVideoContainerLayout;
    this.adVipEnterView = adVipEnterView;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

}
