/*
 * Holds typed references to six children of a layout rooted in a FrameLayout: background and cover
 * images, name, description and ticket count text views, and a leaderboard rank button. bind looks
 * up each child by id under the given root, in field order, and constructs the binding only when
 * all six are found. Otherwise it reports the first missing id through Logger2.fail and returns
 * null. The two trailing accessors give callers other names for fields that already exist.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;

import unnamed.Logger2;

public final class IncludePickCollectionHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final TextView collectionNameView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final LeaderBoardRankButton leaderBoardRankButton;

  @NonNull
  public final TextView ticketCountView;

  private IncludePickCollectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView backgroundView, @NonNull TextView collectionNameView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView,
      @NonNull LeaderBoardRankButton leaderBoardRankButton, @NonNull TextView ticketCountView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.collectionNameView = collectionNameView;
    this.coverView = coverView;
    this.descView = descView;
    this.leaderBoardRankButton = leaderBoardRankButton;
    this.ticketCountView = ticketCountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookups search the descendants of the root through ViewBindings.findChildViewById, not the
   * root itself, so a root that is not a ViewGroup fails at background_view with no further
   * lookup.
   */
  @NonNull
  public static IncludePickCollectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.collection_name_view;
      TextView collectionNameView = ViewBindings.findChildViewById(rootView, id);
      if (collectionNameView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.leader_board_rank_button;
      LeaderBoardRankButton leaderBoardRankButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardRankButton == null) {
        break missingId;
      }

      id = R.id.ticket_count_view;
      TextView ticketCountView = ViewBindings.findChildViewById(rootView, id);
      if (ticketCountView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise the cast throws ClassCastException, even
      // though all six children were found.
      return new IncludePickCollectionHeaderBinding((FrameLayout) rootView, backgroundView,
          collectionNameView, coverView, descView, leaderBoardRankButton, ticketCountView);
    }
    // With the background, name, cover and description views present but no
    // leader_board_rank_button, the break leaves id at that button's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read collectionNameView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return collectionNameView;
  }

  /** Callers read leaderBoardRankButton under the name rankButton. */
  @NonNull
  public LeaderBoardRankButton getRankButton() {
    return leaderBoardRankButton;
  }
}
