/*
 * Holds a FrameLayout root with no child references and returns it from getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptySelfCardBinding implements ViewBinding {
  public final FrameLayout rootView;

  private LayoutEmptySelfCardBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
