/*
 * Wraps a TextView root and provides bind to wrap a view that already exists.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentSectionWhiteBackgroundBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCommentSectionWhiteBackgroundBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSectionWhiteBackgroundBinding bind(@NonNull View rootView) {
    // A null still gets past the NonNull annotation at run time, so it is rejected here with the
    // parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommentSectionWhiteBackgroundBinding((TextView) rootView);
  }
}
