package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

/**
 * Holds a FrameLayout root and a LoadingView child. Both are fixed at construction and never
 * change.
 */
public final class ItemNotifyMessageLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  private ItemNotifyMessageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
