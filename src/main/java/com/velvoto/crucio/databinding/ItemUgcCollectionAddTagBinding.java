/*
 * Wraps a layout whose entire view is one SkyStateButton; that button is the root, stored once by
 * the private constructor and returned by getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemUgcCollectionAddTagBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemUgcCollectionAddTagBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
