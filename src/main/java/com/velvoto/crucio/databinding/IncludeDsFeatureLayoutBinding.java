/*
 * Holds a LinearLayout root and three TextViews for a capture feature bar: a capture-line label, a
 * make-up control and a camera-switch control. The private constructor only stores them; any click
 * handling is set up by the code that uses the binding.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class IncludeDsFeatureLayoutBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView captureLineTextView;

  public final TextView makeUpView;

  public final TextView switchCameraView;

  private IncludeDsFeatureLayoutBinding(LinearLayout root, TextView captureLineTextView,
      TextView makeUpView, TextView switchCameraView) {
    this.root = root;
    this.captureLineTextView = captureLineTextView;
    this.makeUpView = makeUpView;
    this.switchCameraView = switchCameraView;
  }

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

}
