/*
 * Wraps one AppCompatTextView as the whole root, with no child fields; getRoot returns it with
 * that type, so callers need no cast.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemDialogHomeUserAgeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemDialogHomeUserAgeBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
