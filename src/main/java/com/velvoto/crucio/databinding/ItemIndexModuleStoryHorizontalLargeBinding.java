/*
 * Binds a layout whose only view is its PriorityRecyclerView root. inflate builds that view from a
 * layout resource and passes it to bind. bind searches for no children; it casts the root and
 * stores it in both rootView and storyList, so getRoot, getRecyclerView and the storyList field
 * all reach the same object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleStoryHorizontalLargeBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  @NonNull
  public final PriorityRecyclerView storyList;

  private ItemIndexModuleStoryHorizontalLargeBinding(@NonNull PriorityRecyclerView rootView,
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
  public static ItemIndexModuleStoryHorizontalLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params during inflation. Attaching is left to addView,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(2131559212, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalLargeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PriorityRecyclerView storyList = (PriorityRecyclerView) rootView;

    // The same view fills both constructor arguments, and a root of another type has already
    // failed at the cast above.
    return new ItemIndexModuleStoryHorizontalLargeBinding(storyList, storyList);
  }

  /** Callers read storyList under the name recyclerView. */
  @NonNull
  public PriorityRecyclerView getRecyclerView() {
    return storyList;
  }
}
