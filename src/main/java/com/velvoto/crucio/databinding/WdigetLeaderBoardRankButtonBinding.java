/*
 * Inflates the leaderboard rank-button layout into a LeaderBoardRankButton host, which also serves
 * as the binding's root, and binds its rank text and its text button. inflate searches for
 * rank_view first and text_view second. If either is missing, it logs that id's resource name and
 * returns null in place of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class WdigetLeaderBoardRankButtonBinding implements ViewBinding {
  public final View rootView;

  public final AppCompatTextView rankView;

  public final CyveNia textButton;

  private WdigetLeaderBoardRankButtonBinding(View rootView,
      AppCompatTextView rankView, CyveNia textButton) {
    this.rootView = rootView;
    this.rankView = rankView;
    this.textButton = textButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WdigetLeaderBoardRankButtonBinding inflate(LayoutInflater inflater,
      LeaderBoardRankButton parent) {
    // The two-argument inflate attaches the layout to parent. That is why the lookups below search
    // parent rather than a returned view, and why each call adds another copy of the layout.
    inflater.inflate(R.layout.wdiget_leader_board_rank_button, parent);
    int id;
    missingId: {
      id = R.id.rank_view;
      AppCompatTextView rankView = ViewBindings.findChildViewById(parent, id);
      if (rankView == null) {
        break missingId;
      }

      // The id is named text_view, yet the view it finds is treated as a CyveNia.
      id = R.id.text_view;
      CyveNia textButton = ViewBindings.findChildViewById(parent, id);
      if (textButton == null) {
        break missingId;
      }

      return new WdigetLeaderBoardRankButtonBinding(parent, rankView, textButton);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
