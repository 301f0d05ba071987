/*
 * Binds a CoordinatorLayout root holding an empty view, a progress bar, a gesture-aware list, an
 * image, an included toolbar and a ViewStub. bind checks six IDs in order. For the toolbar it
 * first finds the include's root view and then hands it to
 * IncludeAppBasicModeStoryToolbarBinding.bind, so the nested binding is reached through the
 * toolbarLayout field. A missing ID stops the chain and its resource name is reported.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

public final class ActivityAppBasicModeStoryBinding implements ViewBinding {
  /**
   * The root here is a CoordinatorLayout, so bind's cast fails with ClassCastException for any
   * other root class.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GestureRecyclerView recyclerView;

  @NonNull
  public final ImageView storyDetailCollection;

  /**
   * Holds a nested binding rather than a view. Its own views are reached through this object.
   */
  @NonNull
  public final IncludeAppBasicModeStoryToolbarBinding toolbarLayout;

  /**
   * Holds the stub itself, not the layout it may later inflate.
   */
  @NonNull
  public final ViewStub viewStubOffline;

  private ActivityAppBasicModeStoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ProgressBar progressBar,
      @NonNull GestureRecyclerView recyclerView, @NonNull ImageView storyDetailCollection,
      @NonNull IncludeAppBasicModeStoryToolbarBinding toolbarLayout,
      @NonNull ViewStub viewStubOffline) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.storyDetailCollection = storyDetailCollection;
    this.toolbarLayout = toolbarLayout;
    this.viewStubOffline = viewStubOffline;
  }

  public static ActivityAppBasicModeStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GestureRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_detail_collection;
      ImageView storyDetailCollection = ViewBindings.findChildViewById(rootView, id);
      if (storyDetailCollection == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because the include's root type is not needed here. The null
      // check runs before the nested bind, so that call always receives a found view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeAppBasicModeStoryToolbarBinding binding_toolbarLayout = IncludeAppBasicModeStoryToolbarBinding.bind(toolbarLayout);

      id = R.id.view_stub_offline;
      // Required like the other children: a layout without this stub makes bind fail here.
      ViewStub viewStubOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOffline == null) {
        break missingId;
      }

      return new ActivityAppBasicModeStoryBinding((CoordinatorLayout) rootView, emptyView,
          progressBar, recyclerView, storyDetailCollection, binding_toolbarLayout, viewStubOffline);
    }
    // Names the first child, in check order, that the lookups did not find, including the toolbar
    // include root.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
