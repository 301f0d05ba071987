/*
 * Binds a FrameLayout root holding an empty-state view, a list, two FrameLayout search areas and a
 * MaterialToolbar. bind looks up the five IDs in a fixed order and builds the binding only when
 * all of them are found. At the first miss it logs that ID's resource name and returns null, so
 * callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class ActivityShareThreadMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout shareMessageSearchContainer;

  @NonNull
  public final FrameLayout shareShowSearchLayout;

  /**
   * Bound directly as a MaterialToolbar, not through a nested binding, so it is used as the view
   * itself.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityShareThreadMessageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout shareMessageSearchContainer,
      @NonNull FrameLayout shareShowSearchLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.shareMessageSearchContainer = shareMessageSearchContainer;
    this.shareShowSearchLayout = shareShowSearchLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the children of rootView; the root itself is never matched by ID.
   */
  public static ActivityShareThreadMessageBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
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

      id = R.id.share_message_search_container;
      FrameLayout shareMessageSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageSearchContainer == null) {
        break missingId;
      }

      id = R.id.share_show_search_layout;
      FrameLayout shareShowSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareShowSearchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups succeed, so a root of another
      // type throws ClassCastException at this point.
      return new ActivityShareThreadMessageBinding((FrameLayout) rootView, emptyView, recyclerView,
          shareMessageSearchContainer, shareShowSearchLayout, toolbar);
    }
    // For example, if share_show_search_layout is missing, the first three lookups pass, id holds
    // R.id.share_show_search_layout, and its resource name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Returning null instead of throwing leaves the failure to the caller's null check.
    return null;
  }
}
