/*
 * Holds a card-style sheet for choosing a way to donate: a title, a RecyclerView of options, a
 * cancel icon and a done button, under a CardFrameLayout root. getRoot returns that
 * CardFrameLayout type, so callers get its card features without a cast, and every field is fixed
 * once the private constructor has run.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentDonateChooseWayBinding implements ViewBinding {
  private final CardFrameLayout root;

  public final ImageView cancelView;

  public final AppStyleButton doneView;

  public final RecyclerView recyclerView;

  public final AppCompatTextView titleView;

  private FragmentDonateChooseWayBinding(CardFrameLayout root, ImageView cancelView,
      AppStyleButton doneView, RecyclerView recyclerView, AppCompatTextView titleView) {
    this.root = root;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  public CardFrameLayout getRoot() {
    return this.root;
  }

}
