/*
 * Binds the fan image fragment's layout to typed final fields: its hot and latest tab buttons, tab
 * card and indicator, refreshable list, empty view, two titles and bottom bar. bind looks up each
 * required id in a fixed order and gives up at the first miss, logging that id's resource name and
 * returning null. When all eleven lookups succeed, the private constructor stores the views. The
 * four extra getters return the same instances as the discuss-prefixed fields under tab-oriented
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentStory3FanImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Same object that getHotTabView returns; the field name follows the discuss_hot_view id.
   */
  @NonNull
  public final SkyStateButton discussHotView;

  @NonNull
  public final CardFrameLayout discussIndicatorView;

  @NonNull
  public final SkyStateButton discussLatestView;

  @NonNull
  public final CardConstraintLayout discussTabView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView sortTitleView;

  /**
   * Reached only from bind once all eleven child views have been found, so each stored reference
   * is non-null.
   */
  private FragmentStory3FanImageBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton discussHotView, @NonNull CardFrameLayout discussIndicatorView,
      @NonNull SkyStateButton discussLatestView, @NonNull CardConstraintLayout discussTabView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull TextView titleView, @NonNull LinearLayout bottomBar, @NonNull View bottomSpace, @NonNull TextView sortTitleView) {
    this.root = rootView;
    this.discussHotView = discussHotView;
    this.discussIndicatorView = discussIndicatorView;
    this.discussLatestView = discussLatestView;
    this.discussTabView = discussTabView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.bottomBar = bottomBar;
    this.bottomSpace = bottomSpace;
    this.sortTitleView = sortTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static FragmentStory3FanImageBinding bind(@NonNull View rootView) {
    int id;
    // Example: if everything up to title_view is found but bottom_bar is missing, the break leaves
    // id equal to R.id.bottom_bar, and only that name is logged, even if later ids such as
    // sort_title_view are also absent.
    missingId: {
      id = R.id.discuss_hot_view;
      SkyStateButton discussHotView = ViewBindings.findChildViewById(rootView, id);
      if (discussHotView == null) {
        break missingId;
      }

      id = R.id.discuss_indicator_view;
      CardFrameLayout discussIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (discussIndicatorView == null) {
        break missingId;
      }

      id = R.id.discuss_latest_view;
      SkyStateButton discussLatestView = ViewBindings.findChildViewById(rootView, id);
      if (discussLatestView == null) {
        break missingId;
      }

      id = R.id.discuss_tab_view;
      CardConstraintLayout discussTabView = ViewBindings.findChildViewById(rootView, id);
      if (discussTabView == null) {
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

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // sort_title_view is checked last, so its absence is reported only when every earlier id
      // exists.
      id = R.id.sort_title_view;
      TextView sortTitleView = ViewBindings.findChildViewById(rootView, id);
      if (sortTitleView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentStory3FanImageBinding((FrameLayout) rootView, discussHotView,
          discussIndicatorView, discussLatestView, discussTabView, emptyView, recyclerView,
          refreshLayout, titleView, bottomBar, bottomSpace, sortTitleView);
    }
    // The resource name, in package:type/entry form, identifies the first missing id; callers
    // receive null and must handle it before reading any field.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read discussHotView under the name hotTabView. */
  @NonNull
  public SkyStateButton getHotTabView() {
    // Returns the field itself, so work done through this getter and through discussHotView acts
    // on one view.
    return discussHotView;
  }

  /** Callers read discussLatestView under the name latestTabView. */
  @NonNull
  public SkyStateButton getLatestTabView() {
    return discussLatestView;
  }

  /** Callers read discussIndicatorView under the name tabIndicatorView. */
  @NonNull
  public CardFrameLayout getTabIndicatorView() {
    return discussIndicatorView;
  }

  /** Callers read discussTabView under the name tabCardLayout. */
  @NonNull
  public CardConstraintLayout getTabCardLayout() {
    return discussTabView;
  }
}
