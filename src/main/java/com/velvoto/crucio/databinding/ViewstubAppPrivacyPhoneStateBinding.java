/*
 * Holds the ConstraintLayout root given to its private constructor and exposes it through getRoot;
 * this binding keeps no other view as a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class ViewstubAppPrivacyPhoneStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private ViewstubAppPrivacyPhoneStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton agreeButton, @NonNull AppStyleButton rejectButton,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
  }

  /**
   * Returns the stored root reference unchanged on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
