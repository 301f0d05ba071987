/*
 * Wraps the ConstraintLayout root passed to its private constructor and exposes it through
 * getRoot; no other view is kept as a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyNetworkErrorLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private LayoutEmptyNetworkErrorLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlaceholder, @NonNull AppStyleButton retryButton,
      @NonNull TextView textTips) {
    this.rootView = rootView;
  }

  /**
   * Always returns the same root reference that was set at construction.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
