/*
 * Gives typed access to the views of the item_leaderboard_collection_page layout, whose root is a
 * ConstraintLayout. inflate builds the layout detached from parent, resolves eight required
 * children in a fixed order and returns a binding only when all are present. Otherwise it passes
 * the first missing ID's resource name to Logger2.error and returns null. Because the lookup stops
 * at the first gap, a layout missing several views reports only the earliest one in that order.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemLeaderboardCollectionPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  private ItemLeaderboardCollectionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView, @NonNull TextView rankView,
      @NonNull TextView tagView, @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarListView = avatarListView;
    this.coverView = coverView;
    this.descView = descView;
    this.rankView = rankView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemLeaderboardCollectionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated detached; the caller adds the view from getRoot to a container
    // itself.
    View root = inflater.inflate(R.layout.item_leaderboard_collection_page, parent, false);
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      // The declared type is the only type check: a view of another class under avatar_list_view
      // throws ClassCastException at this assignment rather than reaching the null branch.
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(root, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(root, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(root, id);
      if (trackEventView == null) {
        break missingId;
      }

      return new ItemLeaderboardCollectionPageBinding((ConstraintLayout) root, authorView,
          avatarListView, coverView, descView, rankView, tagView, titleView, trackEventView);
    }
    // id still holds the ID that failed, for example R.id.tag_view when only tag_view is absent,
    // so its resource name identifies the gap in the message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
