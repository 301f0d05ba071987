/*
 * Wraps a TagView as the root of a view binding and returns it from getRoot; the only constructor
 * is private, so only this class can create instances.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemUgcTagV5Binding implements ViewBinding {
  @NonNull
  public final TagView rootView;

  private ItemUgcTagV5Binding(@NonNull TagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
