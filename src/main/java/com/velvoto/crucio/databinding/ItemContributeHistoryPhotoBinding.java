/*
 * Binding for the contribute-history photo item, whose root is a CardFrameLayout. The constructor
 * receives the root and a SimpleDraweeView, and getRoot returns the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemContributeHistoryPhotoBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout root;

  private ItemContributeHistoryPhotoBinding(@NonNull CardFrameLayout root,
      @NonNull SimpleDraweeView photoView) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
