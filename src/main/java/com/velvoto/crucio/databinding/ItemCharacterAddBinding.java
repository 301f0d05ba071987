/*
 * Wraps a single SquareFrameLayout with no child references; getRoot returns it with its own type,
 * so callers need no cast.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.mediapicker.widget.SquareFrameLayout;

public final class ItemCharacterAddBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  private ItemCharacterAddBinding(@NonNull SquareFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }
}
