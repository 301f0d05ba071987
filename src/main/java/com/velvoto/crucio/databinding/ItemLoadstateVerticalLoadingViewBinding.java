/*
 * Binds the vertical loading layout, whose whole content is one LoadingView root that the
 * constructor stores and getRoot returns as a View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

public final class ItemLoadstateVerticalLoadingViewBinding implements ViewBinding {
  @NonNull
  public final LoadingView rootView;

  private ItemLoadstateVerticalLoadingViewBinding(@NonNull LoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
