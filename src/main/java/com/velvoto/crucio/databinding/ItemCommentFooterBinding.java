/*
 * Binding for the comment footer layout. It holds only the FrameLayout root, and getRoot returns
 * that root unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  private ItemCommentFooterBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
