/*
 * Binds a layout whose root is itself a SkyStateButton; the single final field is that button, and
 * getRoot hands it back under the button type.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemVideoStoryDetailSeriesBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemVideoStoryDetailSeriesBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkyStateButton getRoot() {
    return rootView;
  }
}
