/*
 * Wraps a layout whose root FrameLayout also serves as its content container. bind therefore makes
 * no child lookups and never returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUgcDetailCreationTypeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityUgcDetailCreationTypeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityUgcDetailCreationTypeBinding bind(@NonNull View rootView) {
    // content is the root itself, so both fields hold the same view; a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityUgcDetailCreationTypeBinding((FrameLayout) rootView, content);
  }
}
