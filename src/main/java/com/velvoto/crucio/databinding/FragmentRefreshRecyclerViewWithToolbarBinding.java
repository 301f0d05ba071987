/*
 * Binds a ConstraintLayout-rooted screen holding a toolbar, a content LinearLayout, a
 * SmoothRefreshLayout, a RecyclerView and an empty view. bind looks up the five children by ID in
 * a fixed order and builds the binding with the cast root. The first missing ID is named through
 * Logger2.error, and bind then returns null. The getters at the end return existing fields under
 * other names, and two of them return the same toolbar.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentRefreshRecyclerViewWithToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the plain refresh-list binding, the refresh layout here is a child found under
   * R.id.refresh_layout, not the root.
   */
  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Last in both the constructor and the lookup order, so it is reported as missing only when the
   * other four views were all found.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private FragmentRefreshRecyclerViewWithToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Lookups run in the order empty_view, recycler_view, refresh_layout, toolbar, content_layout.
   * For example, a layout without a toolbar reports toolbar, and content_layout is never looked
   * up.
   */
  public static FragmentRefreshRecyclerViewWithToolbarBinding bind(@NonNull View rootView) {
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

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentRefreshRecyclerViewWithToolbarBinding((ConstraintLayout) rootView,
          emptyView, recyclerView, refreshLayout, toolbar, contentLayout);
    }
    // Reached only through a break; id holds the first of the five IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }

  /** Callers read root under the name rootView. */
  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  /** Callers read toolbar under the name topBar. */
  @NonNull
  public MaterialToolbar getTopBar() {
    return toolbar;
  }
}
