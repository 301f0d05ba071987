/*
 * Binds a layout whose root is a single SimpleDraweeView with no children, so the root is the only
 * field and getRoot returns it as a plain View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemOpSlotViewBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  private ItemOpSlotViewBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
