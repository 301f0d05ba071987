/*
 * Binding for the second empty-comment layout; its only handle is the LinearLayout root, which
 * getRoot returns as is.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentEmpty2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  private ItemCommentEmpty2Binding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
