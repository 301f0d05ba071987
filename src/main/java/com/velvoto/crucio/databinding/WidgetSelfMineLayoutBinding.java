package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding whose only kept view is the root; the icon and text views passed to the constructor are
 * not stored.
 */
public final class WidgetSelfMineLayoutBinding implements ViewBinding {
  public final View rootView;

  private WidgetSelfMineLayoutBinding(View rootView, SimpleDraweeView iconView,
      TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
