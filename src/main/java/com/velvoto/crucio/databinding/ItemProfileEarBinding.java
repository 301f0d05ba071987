/*
 * Holds a binding whose root is one TextView, kept by the private constructor and returned
 * unchanged by getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProfileEarBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemProfileEarBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
