/*
 * Binds a layout whose only view is a RecyclerView at its root, so bind does no child lookups and
 * root and recyclerView both refer to the view passed in. A null root is reported to Logger2.error
 * and yields null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unnamed.Logger2;

public final class FragmentRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerViewBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public static FragmentRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }
    // The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentRecyclerViewBinding((RecyclerView) rootView, recyclerView);
  }
}
