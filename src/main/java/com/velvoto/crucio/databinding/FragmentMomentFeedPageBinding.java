/*
 * Binds the feed page layout, whose root is a SmoothRefreshLayout, to its empty view and recycler
 * view. bind looks up the two children in order and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it casts the root and returns a holder of all three views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentMomentFeedPageBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMomentFeedPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentFeedPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself acts as the refresh layout here, whereas the detail layout holds it as a
      // separate child. A root of any other type throws ClassCastException.
      return new FragmentMomentFeedPageBinding((SmoothRefreshLayout) rootView, emptyView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
