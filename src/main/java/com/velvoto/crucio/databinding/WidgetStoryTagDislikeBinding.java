/*
 * Wraps a layout whose root is a single ImageView, kept in a typed field and returned by getRoot
 * as a plain View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class WidgetStoryTagDislikeBinding implements ViewBinding {
  public final ImageView rootView;

  private WidgetStoryTagDislikeBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
