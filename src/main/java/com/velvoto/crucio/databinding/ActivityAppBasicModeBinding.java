/*
 * Binds a FrameLayout root holding a close button, an empty-state view, a list inside a refresh
 * layout, and toolbar and content rows. bind looks up six IDs in order and stops at the first that
 * is missing, reporting its resource name. If all are found, it builds the instance through the
 * private constructor. Two getters expose the list and the refresh layout under other names,
 * returning the same objects as the fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class ActivityAppBasicModeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A themed AppStyleButton. The view found under close_view must be that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppStyleButton closeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stored as the SmoothRefreshLayout library class. getSwipeRefreshLayout returns this same
   * object.
   */
  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * toolbarLayout comes before contentLayout here, while the fields are assigned in the other
   * order. Both are LinearLayout, so swapping the arguments in bind would still compile but would
   * cross the two fields.
   */
  private ActivityAppBasicModeBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton closeView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull LinearLayout toolbarLayout, @NonNull LinearLayout contentLayout) {
    this.root = rootView;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Looks up close, empty, recycler, refresh, toolbar and content in that order. The first null
   * stops the chain, and the rest are not looked up.
   */
  public static ActivityAppBasicModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppStyleButton closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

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

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order, not the field order. Keep
      // toolbarLayout before contentLayout.
      return new ActivityAppBasicModeBinding((FrameLayout) rootView, closeView, emptyView,
          recyclerView, refreshLayout, toolbarLayout, contentLayout);
    }
    // id still holds the ID whose lookup failed, so this names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Callers read recyclerView under the name recyclerViewContainer. */
  @NonNull
  public RecyclerView getRecyclerViewContainer() {
    return recyclerView;
  }

  /** Callers read refreshLayout under the name swipeRefreshLayout. */
  @NonNull
  public SmoothRefreshLayout getSwipeRefreshLayout() {
    return refreshLayout;
  }
}
