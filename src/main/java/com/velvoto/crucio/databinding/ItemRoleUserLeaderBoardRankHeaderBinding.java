/*
 * Binds item_role_user_leader_board_rank_header: a LinearLayout root holding three
 * RoleUserDonatedRankTopThreeView children bound from top_donors_view_1, _2 and _3. inflate
 * inflates without attaching, finds the three ids in numeric order and returns null after logging
 * the first missing one. The three fields share one type, so only the id decides which slot a view
 * lands in.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.RoleUserDonatedRankTopThreeView;

import unnamed.Logger2;

public final class ItemRoleUserLeaderBoardRankHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from top_donors_view_1; the numeral in each field name matches the numeral in its id.
   */
  @NonNull
  public final RoleUserDonatedRankTopThreeView topDonorsView1;

  @NonNull
  public final RoleUserDonatedRankTopThreeView topDonorsView2;

  @NonNull
  public final RoleUserDonatedRankTopThreeView topDonorsView3;

  /**
   * Private; reached only when all three lookups have succeeded.
   */
  private ItemRoleUserLeaderBoardRankHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoleUserDonatedRankTopThreeView topDonorsView1,
      @NonNull RoleUserDonatedRankTopThreeView topDonorsView2,
      @NonNull RoleUserDonatedRankTopThreeView topDonorsView3) {
    this.rootView = rootView;
    this.topDonorsView1 = topDonorsView1;
    this.topDonorsView2 = topDonorsView2;
    this.topDonorsView3 = topDonorsView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemRoleUserLeaderBoardRankHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent, if given, only supplies layout params for the root; the root is not added to it
    // here.
    View rootView = inflater.inflate(R.layout.item_role_user_leader_board_rank_header, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.top_donors_view_1;
      RoleUserDonatedRankTopThreeView topDonorsView1 = ViewBindings.findChildViewById(rootView, id);
      if (topDonorsView1 == null) {
        break missingId;
      }

      id = R.id.top_donors_view_2;
      RoleUserDonatedRankTopThreeView topDonorsView2 = ViewBindings.findChildViewById(rootView, id);
      if (topDonorsView2 == null) {
        break missingId;
      }

      id = R.id.top_donors_view_3;
      RoleUserDonatedRankTopThreeView topDonorsView3 = ViewBindings.findChildViewById(rootView, id);
      if (topDonorsView3 == null) {
        break missingId;
      }

      // The three views share a type, so swapping these arguments would compile and silently
      // reorder the slots.
      return new ItemRoleUserLeaderBoardRankHeaderBinding((LinearLayout) rootView, topDonorsView1,
          topDonorsView2, topDonorsView3);
    }
    // Only reached by a break, so id names the first of the three lookups that failed.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
