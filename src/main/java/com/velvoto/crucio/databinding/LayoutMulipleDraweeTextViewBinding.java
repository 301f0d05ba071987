/*
 * Wraps a layout that is a single TextView; the root is the only field, and getRoot returns it
 * typed, ready for setting text without a cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMulipleDraweeTextViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private LayoutMulipleDraweeTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
