/*
 * Wraps a layout made of one TextView, which the private constructor stores as the root and
 * getRoot returns, so there are no child views to find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUgcCollectionRelateTagHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemUgcCollectionRelateTagHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
