/*
 * Stores the ConstraintLayout root handed to its private constructor and returns it from getRoot;
 * this binding keeps no child view in a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

public final class LayoutEmptyNetworkErrorPickCollectionPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private LayoutEmptyNetworkErrorPickCollectionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlaceholder, @NonNull AppStyleButton retryButton,
      @NonNull SkyStateButton textTitle) {
    this.rootView = rootView;
  }

  /**
   * Returns that stored root as-is, with no lookup and no new view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
