/*
 * Keeps the ConstraintLayout root set by the private constructor and returns it from getRoot; this
 * binding stores no child view in a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class ViewstubAppPrivacyStorageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private ViewstubAppPrivacyStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton agreeButton, @NonNull AppStyleButton rejectButton,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
  }

  /**
   * Returns that root on every call without looking anything up.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
