/*
 * Holds typed references to the item_discovery_category_parent layout, a LinearLayout root
 * containing an AppCompatImageView and a RecyclerView. inflate builds the layout from its resource
 * and passes the root to bind. bind finds both children by ID, first R.id.more and then
 * R.id.recycler_view, and builds the holder only if both exist. getMoreButton returns the moreView
 * field under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscoveryCategoryParentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemDiscoveryCategoryParentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView moreView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCategoryParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discovery_category_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCategoryParentBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was not found. For example, a layout lacking recycler_view exits with id ==
    // R.id.recycler_view, and that name is logged.
    missingId: {
      id = R.id.more;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemDiscoveryCategoryParentBinding((LinearLayout) rootView, moreView,
          recyclerView);
    }
    // getResourceName gives the full package:type/entry form of the ID, and that string goes into
    // the log message before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read moreView under the name moreButton. */
  @NonNull
  public AppCompatImageView getMoreButton() {
    return moreView;
  }
}
