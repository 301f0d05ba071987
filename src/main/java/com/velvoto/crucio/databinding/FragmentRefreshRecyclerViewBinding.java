/*
 * Binds a layout whose root is a SmoothRefreshLayout holding an empty view and a RecyclerView.
 * bind finds the two children by ID and casts the root. If either child is absent, it passes the
 * missing ID's name to Logger2.error and returns null. Two getters return root and emptyView under
 * other names.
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

public final class FragmentRefreshRecyclerViewBinding implements ViewBinding {
  /**
   * The refresh layout is the root itself, so it is cast from the bound view rather than looked up
   * by ID.
   */
  @NonNull
  public final SmoothRefreshLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRefreshRecyclerViewBinding(@NonNull SmoothRefreshLayout root,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The empty view is checked before the list, so if both are missing only empty_view is reported.
   */
  public static FragmentRefreshRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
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

      // A root of any type other than SmoothRefreshLayout throws ClassCastException here.
      return new FragmentRefreshRecyclerViewBinding((SmoothRefreshLayout) rootView, emptyView,
          recyclerView);
    }
    // Reached only through a break, with id holding either R.id.empty_view or R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read root under the name refreshLayout. */
  @NonNull
  public SmoothRefreshLayout getRefreshLayout() {
    return root;
  }

  /** Callers read emptyView under the name baseEmptyView. */
  @NonNull
  public EmptyView getBaseEmptyView() {
    return emptyView;
  }
}
