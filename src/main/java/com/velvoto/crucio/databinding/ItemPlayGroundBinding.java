/*
 * Wraps a layout that consists of a single SkyStateButton, so the binding keeps just that root and
 * getRoot returns it typed, with no child lookups.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemPlayGroundBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemPlayGroundBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkyStateButton getRoot() {
    return rootView;
  }
}
