/*
 * Binds the toast popup layout, keeping its CardFrameLayout root in a typed field that getRoot
 * hands back as a plain View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class WidgetToastPopupBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  private WidgetToastPopupBinding(CardFrameLayout rootView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
