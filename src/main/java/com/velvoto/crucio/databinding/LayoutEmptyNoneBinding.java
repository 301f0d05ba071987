/*
 * Wraps a layout whose root is a single Space view and returns it from getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyNoneBinding implements ViewBinding {
  public final Space rootView;

  private LayoutEmptyNoneBinding(Space rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
