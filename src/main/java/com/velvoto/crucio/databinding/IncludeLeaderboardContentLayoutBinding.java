/*
 * Holds typed references to four views under a ConstraintLayout root: an empty-state view, a
 * LinearLayout row, a horizontal scroll container and a RecyclerView. bind looks up those children
 * in a fixed order. At the first absent child it logs its resource name and returns null. The
 * getters expose the same objects under the names callers use, and two of them, getTabLayoutGroup
 * and getOrientationLayout, return the same LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class IncludeLeaderboardContentLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EmptyView contentEmptyView;

  /**
   * Reached by callers through both getTabLayoutGroup and getOrientationLayout, so changes made
   * through one name show up under the other.
   */
  public final LinearLayout leaderBoardTabLayout;

  public final HorizontalScrollView leaderboardLayout;

  public final RecyclerView recyclerView;

  private IncludeLeaderboardContentLayoutBinding(ConstraintLayout rootView,
      EmptyView contentEmptyView, LinearLayout leaderBoardTabLayout,
      HorizontalScrollView leaderboardLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentEmptyView = contentEmptyView;
    this.leaderBoardTabLayout = leaderBoardTabLayout;
    this.leaderboardLayout = leaderboardLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeLeaderboardContentLayoutBinding bind(View rootView) {
    // Stores the ID being looked up; after a break it identifies the missing child for the log
    // message.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.content_empty_view;
      EmptyView contentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (contentEmptyView == null) {
        break missingId;
      }

      id = R.id.leader_board_tab_layout;
      LinearLayout leaderBoardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardTabLayout == null) {
        break missingId;
      }

      id = R.id.leaderboard_layout;
      HorizontalScrollView leaderboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // A view at this ID that is not a RecyclerView makes the assignment throw
      // ClassCastException, unlike an absent view, which only logs.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a ConstraintLayout or the cast throws.
      return new IncludeLeaderboardContentLayoutBinding((ConstraintLayout) rootView,
          contentEmptyView, leaderBoardTabLayout, leaderboardLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read contentEmptyView under the name emptyView. */
  public EmptyView getEmptyView() {
    return contentEmptyView;
  }

  /** Callers read leaderBoardTabLayout under the name tabLayoutGroup. */
  public LinearLayout getTabLayoutGroup() {
    return leaderBoardTabLayout;
  }

  /** Callers read recyclerView under the name rankOrientation. */
  public RecyclerView getRankOrientation() {
    return recyclerView;
  }

  /**
   * Callers read leaderBoardTabLayout under the name orientationLayout: the row container they
   * fill with item_rank_orientation views (the scroll view beside it takes one child only).
   */
  public LinearLayout getOrientationLayout() {
    return leaderBoardTabLayout;
  }
}
