/*
 * Gives typed access to the views of the item_leaderboard_collection_update_words layout. inflate
 * builds it without attaching, then finds eight required children in a fixed order, each cast to
 * its declared type. It returns a binding holding the ConstraintLayout root and those views. The
 * first child it cannot find ends the search: its resource name goes to Logger2.error and the
 * method returns null rather than a partial binding.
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

public final class ItemLeaderboardCollectionUpdateWordsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * The parameter order matches the argument list in inflate. Most parameters are TextViews, so
   * reordering one side alone still compiles but swaps views such as countView and rankView.
   */
  private ItemLeaderboardCollectionUpdateWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull TextView countView, @NonNull SimpleDraweeView coverView, @NonNull TextView rankView,
      @NonNull TextView tagView, @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarListView = avatarListView;
    this.countView = countView;
    this.coverView = coverView;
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
  public static ItemLeaderboardCollectionUpdateWordsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // parent gives the root its layout parameters but does not receive it, since attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_leaderboard_collection_update_words, parent, false);
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(root, id);
      // A null here sends control past the return to the error path with id set to
      // R.id.count_view.
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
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

      // Reached only when all eight lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout or it throws ClassCastException.
      return new ItemLeaderboardCollectionUpdateWordsBinding((ConstraintLayout) root,
          authorView, avatarListView, countView, coverView, rankView, tagView, titleView,
          trackEventView);
    }
    // getResourceName turns the numeric id into a readable name in package:id/entry form, so the
    // message names the missing view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
