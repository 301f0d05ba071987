/*
 * Wraps the follow page layout so callers read typed fields instead of searching by id. The layout
 * is a ConstraintLayout holding a toolbar, a search field and its container, a pull-to-refresh
 * list and an empty view. The static bind is the only way to build an instance: it looks up each
 * required child of the given root in a fixed order and passes them to the private constructor.
 * getRoot hands back that same root, and every field is final, so an instance keeps the views it
 * was bound with.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public final class FragmentFollowPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout searchUserContainer;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentFollowPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull FrameLayout searchUserContainer,
      @NonNull TextView searchView, @NonNull MaterialToolbar toolbar) {
    // The constructor only assigns and does no checks of its own; it relies on bind to have found
    // every view first.
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchUserContainer = searchUserContainer;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id naming
    // the view that was not found. The first missing view in this order wins, and the views after
    // it are never searched.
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

      id = R.id.search_user_container;
      FrameLayout searchUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchUserContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of reaching the log.
      return new FragmentFollowPageBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          refreshLayout, searchUserContainer, searchView, toolbar);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing recycler view
    // logs "Missing required view with ID: " followed by com.velvoto.crucio:id/recycler_view, and
    // the method then returns null rather than an instance.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
