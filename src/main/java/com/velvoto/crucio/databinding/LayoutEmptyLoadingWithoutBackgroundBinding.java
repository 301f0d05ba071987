/*
 * Holds a FrameLayout root for this loading layout and returns that same instance from getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyLoadingWithoutBackgroundBinding implements ViewBinding {
  public final FrameLayout rootView;

  private LayoutEmptyLoadingWithoutBackgroundBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
