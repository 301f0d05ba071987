/*
 * Wraps a FrameLayout as a view binding root and returns it from getRoot; with only a private
 * constructor, instances can be made solely inside this class.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUnsupportedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemUnsupportedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
