/*
 * Binds a FrameLayout root that holds a list and its empty view. bind finds empty_view, then
 * recycler_view, and builds the binding only when both exist; getRoot returns that same root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * Holds the empty view and list of the milerex giving-user page, bound from a FrameLayout root.
 */
public final class FragmentMilerexGivingUserPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMilerexGivingUserPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilerexGivingUserPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If empty_view is missing, the break happens before recycler_view is searched, so id and the
    // log name empty_view only.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, once both lookups have
      // succeeded.
      return new FragmentMilerexGivingUserPageBinding((FrameLayout) rootView, emptyView,
          recyclerView);
    }
    // Returns null after logging, so callers of bind receive no instance in this case.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
