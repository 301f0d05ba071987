/*
 * Wraps a TextView root and offers bind, which turns an existing view into this binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentSectionSurfaceBackgroundBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCommentSectionSurfaceBackgroundBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSectionSurfaceBackgroundBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at run time, so this check fails fast, naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommentSectionSurfaceBackgroundBinding((TextView) rootView);
  }
}
