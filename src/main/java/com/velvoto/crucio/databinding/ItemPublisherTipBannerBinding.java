/*
 * Holds the CardFrameLayout root view of a tip banner item and returns it from getRoot, as the
 * ViewBinding contract requires; the binding has no child view fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemPublisherTipBannerBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemPublisherTipBannerBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView view) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
