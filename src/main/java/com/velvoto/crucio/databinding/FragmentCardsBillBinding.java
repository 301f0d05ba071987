/*
 * Binds a layout rooted at a FrameLayout to four child views: an EmptyView, a RecyclerView, a
 * SmoothRefreshLayout and a LinearLayout. bind looks them up by ID in that order and builds the
 * binding through the private constructor only when all four exist. Otherwise it logs the resource
 * name of the first missing ID and returns null, so callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentCardsBillBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final EmptyView emptyView;

  public final RecyclerView recyclerView;

  public final SmoothRefreshLayout refreshLayout;

  public final LinearLayout contentLayout;

  private FragmentCardsBillBinding(FrameLayout rootView, EmptyView emptyView,
      RecyclerView recyclerView, SmoothRefreshLayout refreshLayout, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentCardsBillBinding bind(View rootView) {
    int id;
    // id is set before each search so that, after any break, it names the view that was not found.
    // For example, if refresh_layout is missing, the log names refresh_layout, even though
    // empty_view and recycler_view were found.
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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The FrameLayout cast throws if the root is another type.
      return new FragmentCardsBillBinding((FrameLayout) rootView, emptyView, recyclerView,
          refreshLayout, contentLayout);
    }
    // Logs through Logger2 and returns null instead of throwing, so a missing view shows up as a
    // null binding at the call site.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
