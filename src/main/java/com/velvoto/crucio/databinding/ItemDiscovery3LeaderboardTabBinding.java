/*
 * Holds typed references to the views of the item_discovery3_leaderboard_tab layout so callers can
 * skip repeated id lookups. inflate builds the view tree detached from its parent and looks up
 * every required child in a fixed order. It returns a binding whose root is the layout's
 * ConstraintLayout only when all of them are found. At the first missing child it logs that id's
 * resource name and returns null instead. getMoreView exposes moreButton under a second name.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * Each public view field is final, so it is set once in the private constructor and never
 * reassigned; inflate is the only producer shown.
 */
public final class ItemDiscovery3LeaderboardTabBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView femaleView;

  public final CardFrameLayout indicatorView;

  public final LoadingView loadingView;

  public final AppCompatImageView maleView;

  public final CyveNia moreButton;

  public final RecyclerView recyclerView;

  public final SmartTabLayout3 tabLayout;

  public final CardFrameLayout tabView;

  @NonNull
  public final View toggleLayout;

  private ItemDiscovery3LeaderboardTabBinding(ConstraintLayout rootView,
      AppCompatImageView femaleView, CardFrameLayout indicatorView,
      LoadingView loadingView, AppCompatImageView maleView,
      CyveNia moreButton, RecyclerView recyclerView,
      SmartTabLayout3 tabLayout, CardFrameLayout tabView,
      TextView titleView, @NonNull View toggleLayout) {
    this.rootView = rootView;
    this.femaleView = femaleView;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.maleView = maleView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tabView = tabView;
    this.toggleLayout = toggleLayout;
  }

  /**
   * Returns the same ConstraintLayout that inflate cast from the inflated layout, so the whole
   * item is reached through this one view.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDiscovery3LeaderboardTabBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to the
    // parent's type while leaving the view detached; the caller decides when to add it.
    View rootView = inflater.inflate(R.layout.item_discovery3_leaderboard_tab, parent, false);
    // id is declared outside the labeled block so the fallback code after the block can still read
    // which lookup failed.
    int id;
    // Every break leaves this block early and skips the return inside it, so reaching the code
    // after the block always means one lookup came back null.
    missingId: {
      id = R.id.female_view;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing matches; null is the only failure checked here.
      AppCompatImageView femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null. If female_view is present but
      // indicator_view is absent, id is R.id.indicator_view when the block is left, and the later
      // views are never searched.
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

      id = R.id.toggle_layout;
      View toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after every lookup has already passed.
      return new ItemDiscovery3LeaderboardTabBinding((ConstraintLayout) rootView, femaleView,
          indicatorView, loadingView, maleView, moreButton, recyclerView, tabLayout, tabView,
          titleView, toggleLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the log
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers get null rather than an exception and must check for it before touching any field.
    return null;
  }

  /** Callers read moreButton under the name moreView. */
  public CyveNia getMoreView() {
    return moreButton;
  }
}
