/*
 * Wraps a layout made of one SkyStateButton; the private constructor stores it as the root and
 * getRoot returns it, so no child lookups are needed.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemUgcCollectionRelateTagChildBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemUgcCollectionRelateTagChildBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
