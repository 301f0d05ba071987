/*
 * Binds the fan image page. Its lookups follow the same order as the discussion page, with three
 * differences: the tab buttons are found as discuss_hot_view and discuss_latest_view, a plain
 * title TextView replaces the included section, and no nested binding is built. bind searches ten
 * ids under the FrameLayout root; the first missing one is named to Logger2.error and bind returns
 * null. getRootLayout returns rootView under another name.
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

/**
 * Created only through bind; every field is final and assigned once in the constructor.
 */
public final class FragmentStoryFanImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * discussHotView and discussLatestView are distinct buttons found by distinct ids, and bind
   * fails if either is absent.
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

  /**
   * A direct TextView lookup, so no nested binding is involved for the title.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomSpace;

  /**
   * Stores the ten found views plus the root exactly as bind passes them, without further checks.
   */
  private FragmentStoryFanImageBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton discussHotView,
      @NonNull CardFrameLayout discussIndicatorView, @NonNull SkyStateButton discussLatestView,
      @NonNull CardConstraintLayout discussTabView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull TextView titleView, @NonNull LinearLayout bottomBar, @NonNull View bottomSpace) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the ten ids is missing below rootView, so callers must check the
   * result. The root must be a FrameLayout or the final cast throws ClassCastException.
   */
  public static FragmentStoryFanImageBinding bind(@NonNull View rootView) {
    // Example: if discuss_hot_view and discuss_indicator_view are found but discuss_latest_view is
    // not, id is R.id.discuss_latest_view when the block is left, and that name is reported.
    int id;
    // Breaks out with the id of the first missing view.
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
      // Cast on assignment, so a view with this id that is not a TextView throws rather than being
      // treated as missing.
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

      // Reached only after every lookup returned a view.
      return new FragmentStoryFanImageBinding((FrameLayout) rootView, discussHotView,
          discussIndicatorView, discussLatestView, discussTabView, emptyView, recyclerView,
          refreshLayout, titleView, bottomBar, bottomSpace);
    }
    // Only a break from the labelled block gets here, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }
}
