/*
 * Wraps a FrameLayout root for the ViewBinding contract: the private constructor stores it, and
 * getRoot returns that same instance on every call.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCommentAudioGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  private DialogCommentAudioGuideBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView imageView) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
