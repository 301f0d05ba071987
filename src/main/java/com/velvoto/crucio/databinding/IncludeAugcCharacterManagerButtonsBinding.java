/*
 * Groups typed references to one layout's views, rooted at a LinearLayout, so callers can reach
 * the text, card, loading indicator and button without looking them up by id. getRoot hands that
 * root to ViewBinding users.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

public final class IncludeAugcCharacterManagerButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShaderTextView text;

  @NonNull
  public final CardFrameLayout card;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SkyStateButton button;

  /**
   * Private, so only this class can create an instance. It stores each view exactly as given and
   * runs no checks on them.
   */
  private IncludeAugcCharacterManagerButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ShaderTextView text, @NonNull CardFrameLayout card,
      @NonNull LoadingView loadingView, @NonNull SkyStateButton button) {
    this.rootView = rootView;
    this.text = text;
    this.card = card;
    this.loadingView = loadingView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
