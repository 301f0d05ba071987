/*
 * Binds the green story screen's CoordinatorLayout root to typed references for several views: the
 * empty view, progress bar, gesture recycler list, collection icon, offline ViewStub, expandable
 * content text and bottom text. It also holds a nested binding for the included toolbar. bind
 * looks the eight ids up in a fixed order and builds the binding only when all are found. The
 * first missing id has its resource name logged and bind returns null. The toolbar is found as a
 * plain View and converted through IncludeGreenStoryToolbarBinding.bind before the later lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.gesture.GestureRecyclerView;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class ActivityGreenStoryBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final EmptyView emptyView;

  public final ProgressBar progressBar;

  public final GestureRecyclerView recyclerView;

  public final ImageView collectionView;

  public final IncludeGreenStoryToolbarBinding toolbarLayout;

  public final ViewStub offlineStub;

  public final ExpandableTextView contentView;

  public final TextView bottomView;

  private ActivityGreenStoryBinding(CoordinatorLayout rootView,
      EmptyView emptyView, ProgressBar progressBar,
      GestureRecyclerView recyclerView, ImageView collectionView,
      IncludeGreenStoryToolbarBinding toolbarLayout, ViewStub offlineStub, ExpandableTextView contentView, TextView bottomView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.collectionView = collectionView;
    this.toolbarLayout = toolbarLayout;
    this.offlineStub = offlineStub;
    this.contentView = contentView;
    this.bottomView = bottomView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityGreenStoryBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(view, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GestureRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_detail_collection;
      ImageView collectionView = ViewBindings.findChildViewById(view, id);
      if (collectionView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View, since only the nested binding built from it is stored.
      View toolbarLayout = ViewBindings.findChildViewById(view, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This runs before the offline stub, content and bottom lookups. The nested binding is
      // therefore created even when one of those is missing and bind then returns null.
      IncludeGreenStoryToolbarBinding toolbarBinding = IncludeGreenStoryToolbarBinding.bind(toolbarLayout);

      id = R.id.view_stub_offline;
      // Only the stub itself is bound, so views inside the layout it stands for are not part of
      // this binding.
      ViewStub offlineStub = ViewBindings.findChildViewById(view, id);
      if (offlineStub == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      TextView bottomView = ViewBindings.findChildViewById(view, id);
      if (bottomView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a CoordinatorLayout.
      return new ActivityGreenStoryBinding((CoordinatorLayout) view, emptyView, progressBar,
          recyclerView, collectionView, toolbarBinding, offlineStub, contentView, bottomView);
    }
    // id still holds the failed lookup, so the message names that view, for example
    // package:id/content_view when the content text is absent.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
