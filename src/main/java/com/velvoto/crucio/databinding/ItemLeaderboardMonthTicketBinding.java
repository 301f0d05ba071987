/*
 * Gives typed access to the views of the item_leaderboard_month_ticket layout. inflate builds the
 * layout unattached and looks up nine required children in order. Only if every one is found does
 * it build the binding around the ConstraintLayout root. A missing child makes it send that
 * child's resource name to Logger2.error and return null, so a caller must handle a null binding
 * before touching any field.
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
import com.velvoto.theme.button.AppStyleButton;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemLeaderboardMonthTicketBinding implements ViewBinding {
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

  /**
   * Filled from the view with ID pay_collection_view, not an ID named after the field, so renaming
   * that ID in the layout must be matched in inflate.
   */
  @NonNull
  public final AppStyleButton payCollectionButton;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Private, so a binding exists only through inflate, after all nine views were found non-null.
   */
  private ItemLeaderboardMonthTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull TextView countView, @NonNull SimpleDraweeView coverView,
      @NonNull AppStyleButton payCollectionButton, @NonNull TextView rankView,
      @NonNull TextView tagView, @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarListView = avatarListView;
    this.countView = countView;
    this.coverView = coverView;
    this.payCollectionButton = payCollectionButton;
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
  public static ItemLeaderboardMonthTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflation happens before any lookup, so a layout lacking a view still costs a full inflate
    // before null is returned.
    View root = inflater.inflate(R.layout.item_leaderboard_month_ticket, parent, false);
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
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.pay_collection_view;
      // Whatever sits under pay_collection_view must be an AppStyleButton; another class throws
      // ClassCastException at this assignment instead of taking the null branch.
      AppStyleButton payCollectionButton = ViewBindings.findChildViewById(root, id);
      if (payCollectionButton == null) {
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

      // The root cast assumes the layout's top element is a ConstraintLayout. The views are passed
      // in the constructor's parameter order, with payCollectionButton between coverView and
      // rankView.
      return new ItemLeaderboardMonthTicketBinding((ConstraintLayout) root, authorView,
          avatarListView, countView, coverView, payCollectionButton, rankView, tagView, titleView,
          trackEventView);
    }
    // Only a break reaches here, so id is the last ID tried. For example, when rank_view is
    // absent, the lookups for author_view through pay_collection_view all succeeded and id is
    // R.id.rank_view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
