/*
 * Binds a layout whose root is itself a SmoothRefreshLayout holding an EmptyView and two
 * RecyclerViews. bind resolves empty_view, recommend_recycler_view and recycler_view in that
 * order. If any is missing, it hands that view's resource name to Logger2.i and returns null.
 * Because the root is the refresh layout, getRefreshLayout returns the same object as rootView and
 * getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentIndex2CategorySubscribeBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIndex2CategorySubscribeBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recommendRecyclerView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndex2CategorySubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Both lists are RecyclerViews, so only their ids keep them apart. Swapping the two ids here
      // would bind each field to the other list with no error at compile or run time.
      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a SmoothRefreshLayout; any other root type
      // throws ClassCastException.
      return new FragmentIndex2CategorySubscribeBinding((SmoothRefreshLayout) rootView, emptyView,
          recommendRecyclerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name refreshLayout. */
  @NonNull
  public SmoothRefreshLayout getRefreshLayout() {
    return rootView;
  }
}
