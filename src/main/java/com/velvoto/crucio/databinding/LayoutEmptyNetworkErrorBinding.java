/*
 * Keeps the root ConstraintLayout given at construction and returns it through getRoot, as the
 * ViewBinding interface requires.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyNetworkErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private LayoutEmptyNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlaceholder, @NonNull AppStyleButton retryButton,
      @NonNull TextView textTips) {
    this.rootView = rootView;
  }

  /**
   * Returns the stored root reference; it does no lookup and creates no view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
