package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardFrameLayout;

/**
 * Keeps only the FrameLayout root; the content layout and text arguments are discarded.
 */
public final class WidgetNotationTextPopupBinding implements ViewBinding {
  public final FrameLayout rootView;

  private WidgetNotationTextPopupBinding(FrameLayout rootView,
      CardFrameLayout contentLayout, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
