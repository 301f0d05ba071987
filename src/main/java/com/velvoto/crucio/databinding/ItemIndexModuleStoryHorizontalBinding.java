/*
 * Binds a layout consisting solely of a PriorityRecyclerView root. inflate creates it from a
 * layout resource and calls bind. bind does no child lookup: it casts the root and stores it as
 * both rootView and storyList, so getRoot, storyList and getRecyclerView return one and the same
 * view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleStoryHorizontalBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  @NonNull
  public final PriorityRecyclerView storyList;

  private ItemIndexModuleStoryHorizontalBinding(@NonNull PriorityRecyclerView rootView,
      @NonNull PriorityRecyclerView storyList) {
    this.rootView = rootView;
    this.storyList = storyList;
  }

  @Override
  @NonNull
  public PriorityRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. When attachToParent is true, the next line adds it, and
    // that requires a non-null parent.
    View root = inflater.inflate(2131559210, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a PriorityRecyclerView throws ClassCastException here.
    PriorityRecyclerView storyList = (PriorityRecyclerView) rootView;

    return new ItemIndexModuleStoryHorizontalBinding(storyList, storyList);
  }

  /** Callers read storyList under the name recyclerView. */
  @NonNull
  public PriorityRecyclerView getRecyclerView() {
    return storyList;
  }
}
