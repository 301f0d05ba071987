/*
 * Holds one SkyStateThemeButton that is this binding's whole view tree; getRoot returns it, and no
 * child views are bound.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateThemeButton;

public final class ItemDialogFooterRecommendStoryFooterBinding implements ViewBinding {
  public final SkyStateThemeButton rootView;

  private ItemDialogFooterRecommendStoryFooterBinding(SkyStateThemeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
