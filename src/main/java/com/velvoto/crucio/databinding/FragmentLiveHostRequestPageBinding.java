/*
 * Gives typed access to a request page made of a FrameLayout root with an EmptyView and a
 * RecyclerView. bind looks up the empty view first and then the list, building the binding only
 * when both exist, and otherwise throws with the missing id's name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentLiveHostRequestPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLiveHostRequestPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHostRequestPageBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it identifies which of the two views was
    // absent.
    int id;
    missingId: {
      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException even though both
      // children were found.
      return new FragmentLiveHostRequestPageBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
