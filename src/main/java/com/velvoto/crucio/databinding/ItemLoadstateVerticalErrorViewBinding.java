/*
 * Binds the vertical error layout, a lone TextView root, keeping it as rootView and handing it
 * back from getRoot with no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLoadstateVerticalErrorViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemLoadstateVerticalErrorViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
