/*
 * Holds final references to a FrameLayout root, two ImageView children and one TextView, set once
 * by the private constructor and exposed as public fields and through getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeUgcPublishToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final TextView publishWordCountView;

  /**
   * cancel, more and publishWordCount fill the fields ending in View; cancel and more are both
   * ImageView, so their order matters.
   */
  private IncludeUgcPublishToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancel, @NonNull ImageView more,
      @NonNull TextView publishWordCount) {
    this.rootView = rootView;
    this.cancelView = cancel;
    this.moreView = more;
    this.publishWordCountView = publishWordCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
