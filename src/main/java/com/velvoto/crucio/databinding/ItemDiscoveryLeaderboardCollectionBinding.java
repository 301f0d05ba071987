/*
 * Binds the item_discovery_leaderboard_collection layout, a RelativeLayout root with a
 * SimpleDraweeView, two TextView children and a UniExView, each kept in a public final field.
 * inflate inflates the resource and delegates to bind. bind resolves the four children by ID in a
 * fixed sequence and returns a new holder when all of them resolve, or logs the first unresolved
 * ID and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemDiscoveryLeaderboardCollectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  private ItemDiscoveryLeaderboardCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView rankView,
      @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.rankView = rankView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryLeaderboardCollectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with the attach flag forced to false gives the root layout params from
    // parent without adding it; the separate addView call then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_discovery_leaderboard_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryLeaderboardCollectionBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      // findChildViewById is generic, so the result is cast to UniExView by this assignment. A
      // view with this ID but of another type throws ClassCastException rather than breaking out
      // to the log.
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // This line is reached only when all four lookups are non-null.
      return new ItemDiscoveryLeaderboardCollectionBinding((RelativeLayout) rootView, coverView,
          rankView, titleView, trackEventView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
