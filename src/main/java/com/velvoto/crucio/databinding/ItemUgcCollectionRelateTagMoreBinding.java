/*
 * Wraps a FrameLayout root so it can be handed out through the ViewBinding interface; the private
 * constructor sets the one final field and getRoot returns it unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateImageView;

public final class ItemUgcCollectionRelateTagMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemUgcCollectionRelateTagMoreBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView moreView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
