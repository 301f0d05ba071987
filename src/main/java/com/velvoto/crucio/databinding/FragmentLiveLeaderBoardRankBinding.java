package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;

/**
 * Holds the views of a leaderboard rank screen: three selector buttons, the list, its empty view
 * and an included bottom bar.
 */
public final class FragmentLiveLeaderBoardRankBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeLiveRankBottomBinding rankBottom;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyStateButton thirdButton;

  private FragmentLiveLeaderBoardRankBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLiveRankBottomBinding rankBottom, @NonNull SkyStateButton firstButton,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SkyStateButton secondButton, @NonNull SkyStateButton thirdButton) {
    this.rootView = rootView;
    this.rankBottom = rankBottom;
    this.firstButton = firstButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Finds each required child by id; the first missing one aborts with a NullPointerException that
   * names its resource.
   */
  @NonNull
  public static FragmentLiveLeaderBoardRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rank_bottom;
      View rankBottom = ViewBindings.findChildViewById(rootView, id);
      if (rankBottom == null) {
        break missingId;
      }
      // The included bottom bar is bound through its own binding, so a missing view inside it
      // fails there rather than in this method.
      IncludeLiveRankBottomBinding binding_rankBottom = IncludeLiveRankBottomBinding.bind(rankBottom);

      id = R.id.first_button;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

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

      id = R.id.second_button;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      SkyStateButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root type throws ClassCastException.
      return new FragmentLiveLeaderBoardRankBinding((FrameLayout) rootView, binding_rankBottom,
          firstButton, emptyView, recyclerView, secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read rankBottom under the name bottomBarLayout. */
  @NonNull
  public IncludeLiveRankBottomBinding getBottomBarLayout() {
    return rankBottom;
  }
}
