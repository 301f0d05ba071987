/*
 * Wraps a layout whose sole root view is a TextView; getRoot returns that same TextView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemWelcomeEarBinding implements ViewBinding {
  public final TextView rootView;

  private ItemWelcomeEarBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
