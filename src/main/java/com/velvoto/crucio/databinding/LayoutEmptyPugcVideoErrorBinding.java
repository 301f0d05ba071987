/*
 * Holds a FrameLayout root, a message TextView and a FrameLayout retryContainer in final fields.
 * The root and retryContainer share a type, so only argument order in the private constructor
 * keeps them apart; getRoot returns the root.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyPugcVideoErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final FrameLayout retryContainer;

  private LayoutEmptyPugcVideoErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageView, @NonNull FrameLayout retryContainer) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.retryContainer = retryContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
