/*
 * Holds typed references to a winning-record card under a CardRelativeLayout root: an image, an
 * action button and three text views. The private constructor assigns each field once, and getRoot
 * returns the root.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemInitializeLiveLotteryWinningRecordBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes imageView before actionButton, unlike the field order. dateText, statusText and
   * titleText share a type, so swapping them compiles but binds the wrong text.
   */
  private ItemInitializeLiveLotteryWinningRecordBinding(@NonNull CardRelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull CyveNia actionButton,
      @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dateText = dateText;
    this.imageView = imageView;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }
}
