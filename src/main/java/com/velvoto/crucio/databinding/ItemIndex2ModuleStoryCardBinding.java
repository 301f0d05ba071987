/*
 * Binds the story card layout, whose top-level element is a PriorityRecyclerView. inflate casts
 * that root and stores it both as rootView and as listView, so the two fields and getRecyclerView
 * all return one object.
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

public final class ItemIndex2ModuleStoryCardBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  @NonNull
  public final PriorityRecyclerView listView;

  private ItemIndex2ModuleStoryCardBinding(@NonNull PriorityRecyclerView rootView,
      @NonNull PriorityRecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_story_card, parent, false);
    if (rootView == null) {
      Logger2.report("rootView");
      return null;
    }

    // No child lookup happens because the list is the root itself, so the cast fails with
    // ClassCastException if the layout's root is any other type.
    PriorityRecyclerView listView = (PriorityRecyclerView) rootView;

    return new ItemIndex2ModuleStoryCardBinding((PriorityRecyclerView) rootView, listView);
  }

  /** Callers read listView under the name recyclerView. */
  @NonNull
  public PriorityRecyclerView getRecyclerView() {
    return listView;
  }
}
