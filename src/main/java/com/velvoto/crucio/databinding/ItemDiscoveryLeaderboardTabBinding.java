/*
 * Collects the nine child views of the item_discovery_leaderboard_tab layout under a
 * ConstraintLayout root: two AppCompatImageView children, two CardFrameLayout children, a
 * LoadingView, a CyveNia, a RecyclerView, a SmartTabLayout3 and a TextView. inflate produces the
 * view tree and sends its root to bind, which looks up the children one at a time in field order
 * and returns a holder only if none is missing. The first missing ID is logged by resource name
 * and null is returned. No holder is ever partly filled, since the constructor runs only at the
 * end.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class ItemDiscoveryLeaderboardTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView femaleView;

  @NonNull
  public final CardFrameLayout indicatorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppCompatImageView maleView;

  /**
   * moreButton is found by R.id.more, the same ID name the category parent layout uses for its
   * image view; here the view is read as CyveNia.
   */
  @NonNull
  public final CyveNia moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final CardFrameLayout tabView;

  @NonNull
  public final TextView titleView;

  private ItemDiscoveryLeaderboardTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView femaleView, @NonNull CardFrameLayout indicatorView,
      @NonNull LoadingView loadingView, @NonNull AppCompatImageView maleView,
      @NonNull CyveNia moreButton, @NonNull RecyclerView recyclerView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull CardFrameLayout tabView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.femaleView = femaleView;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.maleView = maleView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tabView = tabView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent may be true only together with a non-null parent, since parent.addView is
    // called directly.
    View root = inflater.inflate(R.layout.item_discovery_leaderboard_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryLeaderboardTabBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    // id is overwritten before every lookup, so after a break it names the failed view. For
    // example, if loading_view is absent, femaleView and indicatorView have already been found, id
    // is R.id.loading_view, and the later lookups never run.
    missingId: {
      id = R.id.female_view;
      AppCompatImageView femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.male_view;
      AppCompatImageView maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.more;
      CyveNia moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_view;
      CardFrameLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and it runs only after all nine
      // lookups succeed.
      return new ItemDiscoveryLeaderboardTabBinding((ConstraintLayout) rootView, femaleView,
          indicatorView, loadingView, maleView, moreButton, recyclerView, tabLayout, tabView,
          titleView);
    }
    // The log message is the fixed prefix joined with getResourceName's package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
