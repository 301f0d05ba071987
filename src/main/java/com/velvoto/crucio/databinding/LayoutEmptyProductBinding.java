/*
 * Exposes a ConstraintLayout root as a ViewBinding. The binding has no child fields, and getRoot
 * returns the view given to the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyProductBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private LayoutEmptyProductBinding(ConstraintLayout rootView, ImageView emptyView,
      TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
