/*
 * Holds a CornerLinearLayout root with a title TextView and a PriorityRecyclerView, each final and
 * assigned once in the private constructor. getRoot returns the CornerLinearLayout for placing the
 * whole block.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class ItemVideoStoryRecommendParentBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as PriorityRecyclerView, so callers reach its own methods without a cast.
   */
  @NonNull
  public final PriorityRecyclerView recyclerView;

  private ItemVideoStoryRecommendParentBinding(@NonNull CornerLinearLayout rootView,
      @NonNull TextView titleView, @NonNull PriorityRecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }
}
