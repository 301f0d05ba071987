/*
 * Keeps the SkyStateButton that forms the whole rank orientation item and returns it from getRoot;
 * the private constructor stores only that root view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemRankOrientationBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemRankOrientationBinding(@NonNull SkyStateButton rootView,
      @NonNull SkyStateButton title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
