/*
 * Wraps a FrameLayout that has no required children. bind only checks for null and casts, so the
 * binding holds the root and nothing else.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeLiveStreamingSeatsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private IncludeLiveStreamingSeatsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingSeatsBinding bind(@NonNull View rootView) {
    // This explicit check turns a null root into a NullPointerException with the message rootView,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeLiveStreamingSeatsBinding((FrameLayout) rootView);
  }
}
