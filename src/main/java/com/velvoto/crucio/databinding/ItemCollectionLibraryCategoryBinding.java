/*
 * Wraps a single SkyStateButton that is itself the root, with no child fields; getRoot returns it
 * typed as SkyStateButton, so its button methods need no cast.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemCollectionLibraryCategoryBinding implements ViewBinding {
  @NonNull
  private final SkyStateButton rootView;

  private ItemCollectionLibraryCategoryBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkyStateButton getRoot() {
    return rootView;
  }
}
