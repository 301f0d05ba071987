/*
 * Binds a layout made of one ImageView, so the root field is the whole view and getRoot returns it
 * as View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class WidgetStoryTagLikeBinding implements ViewBinding {
  public final ImageView rootView;

  private WidgetStoryTagLikeBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
