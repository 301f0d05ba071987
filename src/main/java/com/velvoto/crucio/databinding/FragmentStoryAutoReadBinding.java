/*
 * Holds one reference, the FrameLayout root, which the private constructor sets once and getRoot
 * returns.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentStoryAutoReadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentStoryAutoReadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
