/*
 * Holds references to a privacy-setting checkbox row's views: a FrameLayout root plus an icon
 * ImageView and a title TextView, with the frame returned as the binding's root.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCheckboxPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so only code inside this class can create an instance.
   */
  private ItemCheckboxPrivacySettingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
