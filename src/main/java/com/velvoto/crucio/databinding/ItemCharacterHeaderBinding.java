/*
 * Wraps one FrameLayout with no child references, so getRoot, which returns it typed as
 * FrameLayout, is the only way to reach the view.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCharacterHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemCharacterHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
