/*
 * Binds a layout whose root is a ConstraintLayout to typed references for five of its child views:
 * an EmptyView, a PaddingRecyclerView, a SmoothRefreshLayout, a MaterialToolbar and a
 * LinearLayout. The constructor is private, so the static bind method is the only way to get an
 * instance. bind looks each child up by ID and either passes all five to the constructor or logs
 * the first ID it could not find and returns null. getToolbarLayout returns the same toolbar
 * object as the public field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentBlockUsersBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EmptyView emptyView;

  public final PaddingRecyclerView recyclerView;

  public final SmoothRefreshLayout refreshLayout;

  public final MaterialToolbar toolbar;

  public final LinearLayout contentLayout;

  private FragmentBlockUsersBinding(ConstraintLayout rootView,
      EmptyView emptyView, PaddingRecyclerView recyclerView,
      SmoothRefreshLayout refreshLayout, MaterialToolbar toolbar, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentBlockUsersBinding bind(View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit to the error path. Because id is
    // reassigned just before each search, it always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PaddingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast assumes the root is a
      // ConstraintLayout; any other root type throws ClassCastException here instead of returning
      // null.
      return new FragmentBlockUsersBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          refreshLayout, toolbar, contentLayout);
    }
    // Turns the numeric ID into its resource name so the log says which view is missing; the
    // caller gets null and must check it.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
