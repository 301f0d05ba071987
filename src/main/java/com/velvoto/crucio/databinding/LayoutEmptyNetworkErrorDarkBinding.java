/*
 * Keeps final references to a constraint layout root and its icon, button and message views, all
 * set once in the constructor, so callers reach them as fields without lookups.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyNetworkErrorDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final TextView message;

  /**
   * Private, so instances can only be created from code inside this class.
   */
  private LayoutEmptyNetworkErrorDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull AppStyleButton button, @NonNull TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.button = button;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to the constructor, which is what the ViewBinding contract exposes.
    return rootView;
  }
}
