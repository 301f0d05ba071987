/*
 * Holds direct references to the views of a dialog layout, so callers reach each view through a
 * field instead of looking it up by id. The private constructor stores each passed view in a final
 * field, and getRoot hands back the ConstraintLayout given as rootView, as the ViewBinding
 * interface requires.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class DialogAdCloseAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CyveNia firstButton;

  @NonNull
  public final CyveNia secondButton;

  @NonNull
  public final CyveNia thirdButton;

  @NonNull
  public final CyveNia fourthButton;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final SkyStateButton actionButton;

  /**
   * ConstraintLayout helper that positions the views whose ids it references, without being their
   * parent in the view tree.
   */
  @NonNull
  public final Flow buttonFlow;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppStyleButton confirmButton;

  private DialogAdCloseAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CyveNia firstButton, @NonNull CyveNia secondButton,
      @NonNull CyveNia thirdButton, @NonNull CyveNia fourthButton,
      @NonNull AppCompatImageView closeImage, @NonNull SkyStateButton actionButton,
      @NonNull Flow buttonFlow, @NonNull TextView messageText,
      @NonNull AppStyleButton confirmButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.closeImage = closeImage;
    this.actionButton = actionButton;
    this.buttonFlow = buttonFlow;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  /**
   * Returns the same rootView on every call, never a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
