/*
 * Keeps final references to four views of a dialog layout: a LinearLayout root, a card container,
 * a button and a text view. The private constructor stores them as passed, and getRoot returns the
 * root.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

public final class DialogAiPhotoPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SkyStateButton pickButton;

  @NonNull
  public final ShaderTextView shaderText;

  private DialogAiPhotoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull CardFrameLayout cardLayout, @NonNull SkyStateButton pickButton,
      @NonNull ShaderTextView shaderText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.pickButton = pickButton;
    this.shaderText = shaderText;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout stored as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
