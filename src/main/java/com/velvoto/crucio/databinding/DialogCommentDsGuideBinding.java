/*
 * Meets the ViewBinding contract around a FrameLayout root. The private constructor keeps the
 * root, and getRoot hands back that same root on every call.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCommentDsGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  private DialogCommentDsGuideBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView imageView) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
