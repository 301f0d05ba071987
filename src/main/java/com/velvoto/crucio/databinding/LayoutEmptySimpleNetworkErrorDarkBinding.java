/*
 * Exposes a ConstraintLayout root as a ViewBinding. Only the root is reachable through the
 * binding, and getRoot returns the instance the constructor received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class LayoutEmptySimpleNetworkErrorDarkBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private LayoutEmptySimpleNetworkErrorDarkBinding(ConstraintLayout rootView,
      SkyStateButton reloadView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
