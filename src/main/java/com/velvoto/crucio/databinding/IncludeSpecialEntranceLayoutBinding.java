/*
 * Wraps an already inflated SpecialEntrancesLayout as a ViewBinding whose root is that same view;
 * bind is the only way to create one.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.SpecialEntrancesLayout;

public final class IncludeSpecialEntranceLayoutBinding implements ViewBinding {
  @NonNull
  public final SpecialEntrancesLayout rootView;

  private IncludeSpecialEntranceLayoutBinding(@NonNull SpecialEntrancesLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SpecialEntrancesLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSpecialEntranceLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a SpecialEntrancesLayout fails here with ClassCastException.
    return new IncludeSpecialEntranceLayoutBinding((SpecialEntrancesLayout) rootView);
  }
}
