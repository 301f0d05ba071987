/*
 * Binds a layout made of a single PriorityRecyclerView that is also its root. inflate creates the
 * view from a layout resource and hands it to bind. bind casts the root instead of looking up
 * children and stores it as both rootView and storyList, so getRoot and getRecyclerView return the
 * same object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleStoryHorizontalTwoRowsBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  @NonNull
  public final PriorityRecyclerView storyList;

  private ItemIndexModuleStoryHorizontalTwoRowsBinding(@NonNull PriorityRecyclerView rootView,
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
  public static ItemIndexModuleStoryHorizontalTwoRowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; addView below attaches it only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(2131559214, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalTwoRowsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The null check above only catches a null root; a root of the wrong type fails at this cast
    // with ClassCastException.
    PriorityRecyclerView storyList = (PriorityRecyclerView) rootView;

    return new ItemIndexModuleStoryHorizontalTwoRowsBinding(storyList, storyList);
  }

  /** Callers read storyList under the name recyclerView. */
  @NonNull
  public PriorityRecyclerView getRecyclerView() {
    return storyList;
  }
}
