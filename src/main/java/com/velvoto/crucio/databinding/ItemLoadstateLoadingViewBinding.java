/*
 * Binds a layout consisting only of a LoadingView root; the constructor stores it as rootView, and
 * getRoot returns that same instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

public final class ItemLoadstateLoadingViewBinding implements ViewBinding {
  @NonNull
  public final LoadingView rootView;

  private ItemLoadstateLoadingViewBinding(@NonNull LoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
