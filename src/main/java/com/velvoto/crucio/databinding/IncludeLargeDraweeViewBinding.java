/*
 * Wraps a layout whose root is itself a LargeDraweeView; getRoot returns that view and no children
 * are looked up.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import me.relex.largeimage.LargeDraweeView;

public final class IncludeLargeDraweeViewBinding implements ViewBinding {
  public final LargeDraweeView rootView;

  private IncludeLargeDraweeViewBinding(LargeDraweeView rootView,
      LargeDraweeView root) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
