/*
 * Binding over a layout whose whole tree is one TagView; getRoot returns that view typed as
 * TagView, and there are no child fields to look up.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemVideoStoryTagBinding implements ViewBinding {
  @NonNull
  public final TagView rootView;

  private ItemVideoStoryTagBinding(@NonNull TagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TagView getRoot() {
    return rootView;
  }
}
