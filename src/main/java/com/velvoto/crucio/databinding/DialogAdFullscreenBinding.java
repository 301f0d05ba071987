/*
 * Wraps a FrameLayout root as a ViewBinding that binds no child views; the private constructor
 * stores the root and getRoot returns it unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogAdFullscreenBinding implements ViewBinding {
  public final FrameLayout rootView;

  private DialogAdFullscreenBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
