/*
 * Holds a FrameLayout root and returns it from getRoot, with no child references exposed.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmpty2LoadingBinding implements ViewBinding {
  public final FrameLayout rootView;

  private LayoutEmpty2LoadingBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
