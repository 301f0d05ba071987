/*
 * Binds the item_discovery_leaderboard_empty layout, whose RelativeLayout root holds one
 * SimpleDraweeView found by R.id.cover_view. inflate inflates the layout and passes its root to
 * bind. bind returns a holder when that child exists, and otherwise logs the ID's resource name
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscoveryLeaderboardEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  private ItemDiscoveryLeaderboardEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView coverView) {
    this.rootView = rootView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root reference that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryLeaderboardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discovery_leaderboard_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryLeaderboardEmptyBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    // With a single lookup, the labeled block has one exit to the failure path: a null cover_view
    // breaks straight to the logging lines with id still equal to R.id.cover_view.
    missingId: {
      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      return new ItemDiscoveryLeaderboardEmptyBinding((RelativeLayout) rootView, coverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
