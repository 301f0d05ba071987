/*
 * Holds two FrameLayout references, the root and a container, both fixed at construction; getRoot
 * returns the root as the ViewBinding contract requires.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUgcPublishBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityUgcPublishBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
