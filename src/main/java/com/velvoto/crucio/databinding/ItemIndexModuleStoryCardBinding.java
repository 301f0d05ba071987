/*
 * Binds a layout whose root view is itself a PriorityRecyclerView, so there are no children to
 * look up. inflate builds the view from a layout resource and passes it to bind. bind casts the
 * root and stores that one object in both rootView and storyList, so getRoot, storyList and
 * getRecyclerView all return the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleStoryCardBinding implements ViewBinding {
  @NonNull
  public final PriorityRecyclerView rootView;

  @NonNull
  public final PriorityRecyclerView storyList;

  private ItemIndexModuleStoryCardBinding(@NonNull PriorityRecyclerView rootView,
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
  public static ItemIndexModuleStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards lets the parent supply layout params without
    // attaching twice. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(2131559208, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PriorityRecyclerView storyList = (PriorityRecyclerView) rootView;

    // Both arguments are the same object, so a change made through either field affects one view.
    return new ItemIndexModuleStoryCardBinding(storyList, storyList);
  }

  /** Callers read storyList under the name recyclerView. */
  @NonNull
  public PriorityRecyclerView getRecyclerView() {
    return storyList;
  }
}
