/*
 * Holds only a root View and returns it from getRoot; no child views are bound.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAiifFooterAreaBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private ItemAiifFooterAreaBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
