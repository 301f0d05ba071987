/*
 * Inflates a layout whose root is itself a PriorityRecyclerView and exposes that one view under
 * two fields, rootView and recyclerView, with no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryHorizontalTwoRowsBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  /**
   * Refers to the same object as rootView, since inflate passes the one inflated view for both.
   */
  @NonNull
  public final PriorityRecyclerView recyclerView;

  private ItemIndex2ModuleStoryHorizontalTwoRowsBinding(@NonNull PriorityRecyclerView rootView,
      @NonNull PriorityRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryHorizontalTwoRowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToRoot is false, so the caller attaches the returned root to parent.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_horizontal_two_rows, parent, false);
    if (rootView == null) {
      Logger2.i("rootView");
      return null;
    }
    // The cast requires the layout root to be a PriorityRecyclerView; any other root type throws
    // ClassCastException rather than returning null.
    PriorityRecyclerView recyclerView = (PriorityRecyclerView) rootView;
    return new ItemIndex2ModuleStoryHorizontalTwoRowsBinding((PriorityRecyclerView) rootView,
        recyclerView);
  }
}
