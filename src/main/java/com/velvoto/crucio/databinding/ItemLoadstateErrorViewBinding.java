/*
 * Binds an error layout made of a single TextView root, which the private constructor stores and
 * getRoot returns as a plain View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLoadstateErrorViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemLoadstateErrorViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
