package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import android.widget.ProgressBar;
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

  @NonNull
  public final ProgressBar progressBar;

  private ItemNotifyMessageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
