/*
 * Holds the views of a dialog layout with a RelativeLayout root: two styled buttons, a close
 * image, an icon and two text views. Each is stored once in a final field by the private
 * constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogHomePushRemindBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppStyleButton confirmButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Positional order differs from field order, with confirmButton before closeButton.
   * confirmButton and cancelButton share a type, as do titleText and messageText, so a swapped
   * argument compiles and wires the wrong view.
   */
  private DialogHomePushRemindBinding(@NonNull RelativeLayout rootView,
      @NonNull AppStyleButton confirmButton, @NonNull AppCompatImageView closeButton,
      @NonNull AppStyleButton cancelButton, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
