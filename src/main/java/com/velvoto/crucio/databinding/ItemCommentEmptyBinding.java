/*
 * Wraps the empty-comment layout's LinearLayout root and returns it from getRoot. The constructor
 * takes the root together with an ItemCommonSectionBinding, and only the root is kept as a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  private ItemCommentEmptyBinding(@NonNull LinearLayout root, @NonNull ItemCommonSectionBinding sectionView) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
