/*
 * Holds the three views of a dialog layout rooted in a LinearLayout: a message text and two styled
 * buttons, set once by the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogLocationPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppStyleButton confirmButton;

  @NonNull
  public final TextView messageText;

  /**
   * messageText comes first here though it is the last field. cancelButton and confirmButton share
   * a type, so swapping them still compiles.
   */
  private DialogLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull AppStyleButton cancelButton,
      @NonNull AppStyleButton confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
