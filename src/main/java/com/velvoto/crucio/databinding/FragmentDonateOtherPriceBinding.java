/*
 * Holds a card for typing another price: an AppCompatEditText for the input, a cancel icon and a
 * done button, under a CardFrameLayout root. The binding keeps no input state of its own; the
 * entered text lives only in editTextView.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentDonateOtherPriceBinding implements ViewBinding {
  private final CardFrameLayout root;

  public final ImageView cancelView;

  public final AppStyleButton doneView;

  public final AppCompatEditText editTextView;

  private FragmentDonateOtherPriceBinding(CardFrameLayout root, ImageView cancelView,
      AppStyleButton doneView, AppCompatEditText editTextView) {
    this.root = root;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.editTextView = editTextView;
  }

  @Override
  public CardFrameLayout getRoot() {
    return this.root;
  }

}
