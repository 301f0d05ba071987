/*
 * Holds the FrameLayout root of a discussion flip item for getRoot. The private constructor
 * receives an image view and a text view along with the root, but it keeps only the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetItemDiscussFlipViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  private WidgetItemDiscussFlipViewBinding(FrameLayout rootView,
      SimpleDraweeView imageView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
