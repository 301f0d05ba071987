/*
 * Holds a SkyStateButton as a binding root and returns it from getRoot; the constructor is
 * private, so only this class can create instances.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemAiImagePaymentSizeBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemAiImagePaymentSizeBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
