/*
 * Exposes a ConstraintLayout root as a ViewBinding. getRoot returns exactly the view handed to the
 * constructor, and no child fields are kept.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyDefaultEmptyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private LayoutEmptyDefaultEmptyBinding(ConstraintLayout rootView, ImageView emptyView,
      TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
