/*
 * Inflates a layout whose root is a RecyclerView and returns a binding that exposes that same view
 * as both rootView and recyclerView; there are no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryNormalBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * Same object as rootView; callers can use either field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemIndex2ModuleStoryNormalBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, leaving the caller to attach the root to parent.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_normal, parent, false);
    if (rootView == null) {
      Logger2.i("rootView");
      return null;
    }
    // Throws ClassCastException if the layout's root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new ItemIndex2ModuleStoryNormalBinding((RecyclerView) rootView, recyclerView);
  }
}
