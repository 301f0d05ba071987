package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

/**
 * Holds a user leaderboard page: an included bottom bar, the list and its empty view under a
 * FrameLayout root.
 */
public final class FragmentLivePkUserLeaderboardPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeLivePkRankBottomBinding rankBottom;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLivePkUserLeaderboardPageBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLivePkRankBottomBinding rankBottom, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.rankBottom = rankBottom;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child in order; the first missing id stops the search and throws with
   * its resource name.
   */
  @NonNull
  public static FragmentLivePkUserLeaderboardPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rank_bottom;
      View rankBottom = ViewBindings.findChildViewById(rootView, id);
      if (rankBottom == null) {
        break missingId;
      }
      // The included bottom bar is bound through its own binding, so views missing inside it fail
      // in that call.
      IncludeLivePkRankBottomBinding binding_rankBottom = IncludeLivePkRankBottomBinding.bind(rankBottom);

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or ClassCastException is thrown.
      return new FragmentLivePkUserLeaderboardPageBinding((FrameLayout) rootView, binding_rankBottom,
          emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read rankBottom under the name bottomBarLayout. */
  @NonNull
  public IncludeLivePkRankBottomBinding getBottomBarLayout() {
    return rankBottom;
  }
}
