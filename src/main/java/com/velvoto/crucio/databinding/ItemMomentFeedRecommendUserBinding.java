/*
 * Inflates a RelativeLayout-rooted feed item with a SkyStateButton and a PriorityRecyclerView.
 * inflate resolves more_view and then recycler_view, and builds the binding only when both exist.
 * Otherwise it logs the first missing ID and returns null. The three-argument overload wraps it
 * and optionally attaches the root. getMoreView returns the button under the layout ID's name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemMomentFeedRecommendUserBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SkyStateButton moreButton;

  public final PriorityRecyclerView recyclerView;

  private ItemMomentFeedRecommendUserBinding(RelativeLayout rootView,
      SkyStateButton moreButton, PriorityRecyclerView recyclerView) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedRecommendUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_recommend_user, parent, false);
    int id;
    missingId: {
      id = R.id.more_view;
      // The layout ID is more_view while the field is moreButton; the lookup goes by the ID, and
      // the result is cast to SkyStateButton through the generic return type.
      SkyStateButton moreButton = ViewBindings.findChildViewById(root, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PriorityRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemMomentFeedRecommendUserBinding((RelativeLayout) root, moreButton, recyclerView);
    }
    // If more_view is present but recycler_view is not, the button is discarded and the message
    // names recycler_view.
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedRecommendUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentFeedRecommendUserBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read moreButton under the name moreView. */
  public SkyStateButton getMoreView() {
    return moreButton;
  }
}
