/*
 * Wraps a dialog layout whose root and only named child, rootLayout, are both FrameLayouts;
 * getRoot returns the root field, not rootLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogDsCaptureGuideBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout rootLayout;

  private DialogDsCaptureGuideBinding(FrameLayout root, FrameLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

}
