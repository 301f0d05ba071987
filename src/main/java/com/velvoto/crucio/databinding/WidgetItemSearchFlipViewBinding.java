/*
 * Wraps a layout whose root is a single TextView and returns that TextView from getRoot; the
 * constructor is private.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class WidgetItemSearchFlipViewBinding implements ViewBinding {
  public final TextView rootView;

  private WidgetItemSearchFlipViewBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
