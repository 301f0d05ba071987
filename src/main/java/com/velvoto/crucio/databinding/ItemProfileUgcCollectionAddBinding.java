/*
 * Wraps a CardFrameLayout as a ViewBinding whose only view is its root; the private constructor is
 * the only way to set rootView, and getRoot returns it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemProfileUgcCollectionAddBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemProfileUgcCollectionAddBinding(@NonNull CardFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
