package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding that keeps only the root view; the icon and text arguments of the constructor are
 * dropped.
 */
public final class WidgetSelfOtherLayoutBinding implements ViewBinding {
  public final View rootView;

  private WidgetSelfOtherLayoutBinding(View rootView,
      SimpleDraweeView iconView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
