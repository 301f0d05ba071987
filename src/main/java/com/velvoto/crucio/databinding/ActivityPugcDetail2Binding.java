/*
 * Gives typed references to the views of one layout: a FrameLayout root holding an app bar, a
 * list, sort and state views, collection-state buttons, two included layouts and an offline view
 * stub. The static bind method looks up each child by ID in a fixed order and wraps the two
 * included layouts in their own binding classes. Only after every lookup succeeds does it call the
 * private constructor, which just stores the references. If any lookup fails, bind logs the
 * resource name of that ID and returns null. The extra getters return existing fields under other
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ActivityPugcDetail2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout there; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding for the included header layout rather than the raw view, so the header's own
   * views are reached through this object.
   */
  @NonNull
  public final IncludePugcDetailHeader2Binding header;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sortView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final IncludeUgcDetailToolbarBinding toolbar;

  @NonNull
  public final SkyStateButton ugcCollectionCompletedView;

  @NonNull
  public final CardFrameLayout ugcCollectionStateIndicatorView;

  @NonNull
  public final CardFrameLayout ugcCollectionStateLayout;

  @NonNull
  public final SkyStateButton ugcCollectionToBeContinueView;

  /**
   * Useful only before inflation: an inflated ViewStub removes itself from its parent, so this
   * field then refers to a detached stub.
   */
  @NonNull
  public final ViewStub viewStubOffline;

  private ActivityPugcDetail2Binding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyView emptyView,
      @NonNull IncludePugcDetailHeader2Binding header, @NonNull View maskView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView sortView,
      @NonNull TextView stateView, @NonNull IncludeUgcDetailToolbarBinding toolbar,
      @NonNull SkyStateButton ugcCollectionCompletedView,
      @NonNull CardFrameLayout ugcCollectionStateIndicatorView,
      @NonNull CardFrameLayout ugcCollectionStateLayout,
      @NonNull SkyStateButton ugcCollectionToBeContinueView, @NonNull ViewStub viewStubOffline) {
    // Only stores references, because bind has already done every lookup and null check; bind is
    // the one caller of this private constructor.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.header = header;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.ugcCollectionCompletedView = ugcCollectionCompletedView;
    this.ugcCollectionStateIndicatorView = ugcCollectionStateIndicatorView;
    this.ugcCollectionStateLayout = ugcCollectionStateLayout;
    this.ugcCollectionToBeContinueView = ugcCollectionToBeContinueView;
    this.viewStubOffline = viewStubOffline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a full binding only when all fourteen child lookups succeed, and otherwise returns
   * null. ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
   */
  public static ActivityPugcDetail2Binding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    // id is set before each lookup and never reset, so after a break it still holds the ID whose
    // lookup failed.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The found include root goes to the header layout's own binding, and that binding object,
      // not the raw view, is what gets stored.
      IncludePugcDetailHeader2Binding headerBinding = IncludePugcDetailHeader2Binding.bind(header);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_view;
      AppCompatImageView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the header: the toolbar view is wrapped in its own binding before the next
      // lookup.
      IncludeUgcDetailToolbarBinding toolbarBinding = IncludeUgcDetailToolbarBinding.bind(toolbar);

      id = R.id.ugc_collection_completed_view;
      SkyStateButton ugcCollectionCompletedView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionCompletedView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_state_indicator_view;
      CardFrameLayout ugcCollectionStateIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionStateIndicatorView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_state_layout;
      CardFrameLayout ugcCollectionStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionStateLayout == null) {
        break missingId;
      }

      id = R.id.ugc_collection_to_be_continue_view;
      SkyStateButton ugcCollectionToBeContinueView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionToBeContinueView == null) {
        break missingId;
      }

      id = R.id.view_stub_offline;
      // The stub is found only while it is still uninflated; binding after inflation fails here,
      // because the stub is no longer in the tree.
      ViewStub viewStubOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOffline == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded; a root that is not a
      // FrameLayout throws ClassCastException instead of returning null.
      return new ActivityPugcDetail2Binding((FrameLayout) rootView, appBarLayout,
          coordinatorLayout, emptyView, headerBinding, maskView, recyclerView, sortView, stateView,
          toolbarBinding, ugcCollectionCompletedView, ugcCollectionStateIndicatorView,
          ugcCollectionStateLayout, ugcCollectionToBeContinueView, viewStubOffline);
    }
    // Reached only through a break. If, for example, appbar_layout and coordinator_layout are
    // found but empty_view is not, id is R.id.empty_view and its resource name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null, not an exception, so they must check the result before using any field.
    return null;
  }

  /** Callers read header under the name headerLayout. */
  @NonNull
  public IncludePugcDetailHeader2Binding getHeaderLayout() {
    return header;
  }

  /** Callers read sortView under the name sortIcon. */
  @NonNull
  public AppCompatImageView getSortIcon() {
    return sortView;
  }

  /** Callers read appBarLayout under the name appbarLayout. */
  @NonNull
  public AppBarLayout getAppbarLayout() {
    return appBarLayout;
  }

  /** Callers read viewStubOffline under the name offlineViewStub. */
  @NonNull
  public ViewStub getOfflineViewStub() {
    // Returns the same stub field, so the limit before inflation applies here too.
    return viewStubOffline;
  }
}
