/*
 * Wraps a single SimpleDraweeView as the binding's root; getRoot returns that image view and there
 * are no child references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemAvatarViewBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  private ItemAvatarViewBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
