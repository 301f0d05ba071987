/*
 * Wraps a layout consisting of one SimpleDraweeView, storing it as the root and returning it from
 * getRoot typed as the Fresco view, so image calls need no cast.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutMulipleDraweeImageViewBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  private LayoutMulipleDraweeImageViewBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }
}
