/*
 * Holds a SimpleDraweeView root and a separate SimpleDraweeView field, imageView, both final and
 * set once by the private constructor. getRoot returns the root under its Fresco type, and
 * imageView is reached through its field.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemStoryWaterFallBannerChildBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemStoryWaterFallBannerChildBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }
}
