/*
 * Holds typed references to the ten children of a layout rooted in a LinearLayout: text views, a
 * cover image, state buttons, a send button and a leaderboard rank button. bind looks up each
 * child by id under the given root, in a fixed order, and constructs the binding only when all ten
 * are found. A missing child ends the lookup, its resource name goes to Logger2.fail and null is
 * returned. Three accessors at the end expose existing fields under other names and create no new
 * views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludePayCollectionMonthTicketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView collectionNameView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView expireTimeView;

  @NonNull
  public final LeaderBoardRankButton leaderBoardRankButton;

  @NonNull
  public final TextView monthTicketBalanceTipsView;

  @NonNull
  public final SkyStateButton monthTicketBalanceView;

  @NonNull
  public final SkyStateButton monthTicketCountView;

  @NonNull
  public final TextView monthTicketGetValueView;

  @NonNull
  public final AppStyleButton monthTicketSendView;

  /**
   * Parameters arrive in the same order that bind passes them at its final return, and the fields
   * keep them as given, so swapping two arguments of the same type, such as two of the TextViews,
   * would still compile but wire the wrong views to the fields.
   */
  private IncludePayCollectionMonthTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionNameView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull TextView expireTimeView,
      @NonNull LeaderBoardRankButton leaderBoardRankButton,
      @NonNull TextView monthTicketBalanceTipsView,
      @NonNull SkyStateButton monthTicketBalanceView, @NonNull SkyStateButton monthTicketCountView,
      @NonNull TextView monthTicketGetValueView, @NonNull AppStyleButton monthTicketSendView) {
    this.rootView = rootView;
    this.collectionNameView = collectionNameView;
    this.coverView = coverView;
    this.descView = descView;
    this.expireTimeView = expireTimeView;
    this.leaderBoardRankButton = leaderBoardRankButton;
    this.monthTicketBalanceTipsView = monthTicketBalanceTipsView;
    this.monthTicketBalanceView = monthTicketBalanceView;
    this.monthTicketCountView = monthTicketCountView;
    this.monthTicketGetValueView = monthTicketGetValueView;
    this.monthTicketSendView = monthTicketSendView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the root's children and
   * their descendants but not the root itself. A root without these ids underneath, or one that is
   * not a ViewGroup, fails at the first id, collection_name_view.
   */
  @NonNull
  public static IncludePayCollectionMonthTicketBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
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

      id = R.id.expire_time_view;
      TextView expireTimeView = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeView == null) {
        break missingId;
      }

      id = R.id.leader_board_rank_button;
      // The assignment casts the found view to LeaderBoardRankButton; a view of another type under
      // this id throws ClassCastException rather than being treated as missing.
      LeaderBoardRankButton leaderBoardRankButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardRankButton == null) {
        break missingId;
      }

      id = R.id.month_ticket_balance_tips_view;
      TextView monthTicketBalanceTipsView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketBalanceTipsView == null) {
        break missingId;
      }

      id = R.id.month_ticket_balance_view;
      SkyStateButton monthTicketBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketBalanceView == null) {
        break missingId;
      }

      id = R.id.month_ticket_count_view;
      SkyStateButton monthTicketCountView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketCountView == null) {
        break missingId;
      }

      id = R.id.month_ticket_get_value_view;
      TextView monthTicketGetValueView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketGetValueView == null) {
        break missingId;
      }

      id = R.id.month_ticket_send_view;
      AppStyleButton monthTicketSendView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketSendView == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null, which is what lets the fields be
      // marked @NonNull; the cast throws ClassCastException if the root is not a LinearLayout.
      return new IncludePayCollectionMonthTicketBinding((LinearLayout) rootView,
          collectionNameView, coverView, descView, expireTimeView, leaderBoardRankButton,
          monthTicketBalanceTipsView, monthTicketBalanceView, monthTicketCountView,
          monthTicketGetValueView, monthTicketSendView);
    }
    // id is the id of the lookup that returned null; with nine views present and
    // month_ticket_send_view absent, the message names month_ticket_send_view, the last id
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read collectionNameView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return collectionNameView;
  }

  /** Callers read monthTicketCountView under the name ticketCountView. */
  @NonNull
  public SkyStateButton getTicketCountView() {
    return monthTicketCountView;
  }

  /** Callers read leaderBoardRankButton under the name rankButton. */
  @NonNull
  public LeaderBoardRankButton getRankButton() {
    return leaderBoardRankButton;
  }
}
