/*
 * Holds the views of a layout whose FrameLayout root contains one image view and four included
 * sub-layouts, each kept as its own binding: a loading one and congestion, error and success ones.
 * All six fields are final and filled once by the private constructor, so callers get the same
 * view objects for the binding's whole life.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ActivityUgcSubmitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final IncludeUgcSubmitLoadingBinding loadingBinding;

  @NonNull
  public final FragmentUgcSubmitCongestionBinding congestionBinding;

  @NonNull
  public final FragmentUgcSubmitErrorBinding errorBinding;

  @NonNull
  public final FragmentUgcSubmitSuccessBinding successBinding;

  private ActivityUgcSubmitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull IncludeUgcSubmitLoadingBinding loadingBinding,
      @NonNull FragmentUgcSubmitCongestionBinding congestionBinding,
      @NonNull FragmentUgcSubmitErrorBinding errorBinding,
      @NonNull FragmentUgcSubmitSuccessBinding successBinding) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingBinding = loadingBinding;
    this.congestionBinding = congestionBinding;
    this.errorBinding = errorBinding;
    this.successBinding = successBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
