/*
 * Keeps a FrameLayout root and a Fresco SimpleDraweeView image as final fields set once by the
 * private constructor. getRoot returns the FrameLayout, so the whole item can be added to a parent
 * without a cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemProfileHorizontalDsVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemProfileHorizontalDsVideoBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
