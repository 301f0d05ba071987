/*
 * Binds a layout rooted in a ConstraintLayout with a toolbar area, a search entry, a refreshable
 * list and an empty view. bind checks ten descendants in a fixed order. The first missing one is
 * logged by resource name and null is returned. Otherwise the views go to the private constructor,
 * which fills the final fields that callers read.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentUgcCoinviteeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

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
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * The parameter order is fixed by the call in bind. toolbarLayout comes before contentLayout
   * here, although the field declarations list them the other way round.
   */
  private FragmentUgcCoinviteeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull FrameLayout searchUserContainer,
      @NonNull TextView searchView, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull ConstraintLayout toolbarLayout, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchUserContainer = searchUserContainer;
    this.searchView = searchView;
    this.contentLayout = contentLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentUgcCoinviteeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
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

      // search_user_container must be a FrameLayout and search_view a TextView. Other widget types
      // under these ids make the assignment throw ClassCastException instead of breaking out.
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

      // subtitle_view and title_view are both required. If either is absent, bind returns null
      // even when every other view was found.
      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The eleven arguments follow the constructor's order. The ConstraintLayout cast fails with
      // ClassCastException if the root is of a different type.
      return new FragmentUgcCoinviteeBinding((ConstraintLayout) rootView, closeView, emptyView,
          recyclerView, refreshLayout, searchUserContainer, searchView, subtitleView, titleView,
          toolbarLayout, contentLayout);
    }
    // Example: a layout missing only content_layout gets past nine lookups, and the logged name
    // ends in id/content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
