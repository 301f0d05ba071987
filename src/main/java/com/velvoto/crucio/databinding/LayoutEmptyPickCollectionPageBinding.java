/*
 * Exposes a ConstraintLayout root as a ViewBinding. Only the root is reachable through the
 * binding, and getRoot returns the instance passed to the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class LayoutEmptyPickCollectionPageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private LayoutEmptyPickCollectionPageBinding(ConstraintLayout rootView, ImageView emptyView,
      SkyStateButton viewAllView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
