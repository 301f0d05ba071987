/*
 * Binds a layout rooted in a FrameLayout with ten required descendants, including a refresh
 * layout, a list, an empty view and two state buttons, and stores them in final fields. bind
 * searches for them in a fixed order and stops at the first one missing. It then logs that view's
 * resource name and returns null, so callers must check the result. Two getters return stored
 * fields under other names. Three more getters search the root on every call for views that bind
 * never checks.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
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

public final class FragmentStoryVideoHighlightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SkyStateButton hotButton;

  @NonNull
  public final CardFrameLayout indicatorView;

  @NonNull
  public final SkyStateButton latestButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final CardConstraintLayout tabView;

  @NonNull
  public final TextView titleView;

  /**
   * The constructor takes bottomBar and bottomSpace last, after titleView, while the fields
   * declare them first. Positional callers must follow this parameter order, as bind does.
   */
  private FragmentStoryVideoHighlightBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull SkyStateButton hotButton,
      @NonNull CardFrameLayout indicatorView, @NonNull SkyStateButton latestButton,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull CardConstraintLayout tabView, @NonNull TextView titleView,
      @NonNull View bottomBar,
      @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.bottomBar = bottomBar;
    this.emptyView = emptyView;
    this.hotButton = hotButton;
    this.indicatorView = indicatorView;
    this.latestButton = latestButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabView = tabView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentStoryVideoHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several views are missing. A layout lacking
    // both empty_view and bottom_space reports empty_view, because it is checked first and the
    // break skips the later lookups.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // hotButton is found under the hot_view id and latestButton under latest_view. Renaming
      // either resource means changing these ids, not the field names.
      id = R.id.hot_view;
      SkyStateButton hotButton = ViewBindings.findChildViewById(rootView, id);
      if (hotButton == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.latest_view;
      SkyStateButton latestButton = ViewBindings.findChildViewById(rootView, id);
      if (latestButton == null) {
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

      id = R.id.tab_view;
      CardConstraintLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // bottom_bar and bottom_space are typed as plain View, so any widget type satisfies these
      // lookups; only their presence is required.
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      return new FragmentStoryVideoHighlightBinding((FrameLayout) rootView, emptyView, hotButton,
          indicatorView, latestButton, recyclerView, refreshLayout, tabView, titleView,
          bottomBar,
          bottomSpace);
    }
    // This line is reached only through a break. getResourceName turns the int id into its
    // package:type/entry form for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read tabView under the name tabLayout. */
  @NonNull
  public CardConstraintLayout getTabLayout() {
    return tabView;
  }

  /** Callers read emptyView under the name stateView. */
  @NonNull
  public EmptyView getStateView() {
    return emptyView;
  }

  /** The header card that the reader's theme pass (ActionDispatcher5 14) recolours. */
  @NonNull
  public CardConstraintLayout getHeaderLayout() {
    // The view is found on each call rather than in bind, and nothing is cached, so every call
    // searches the tree again. A missing header_layout is not logged the way bind logs its views.
    return rootView.findViewById(R.id.header_layout);
  }

  /** The header's icon, restyled by the reader's theme pass (ActionDispatcher5 14). */
  @NonNull
  public SkyStateButton getIconView() {
    // Like getHeaderLayout, this searches on every call. The generic findViewById result is cast
    // to SkyStateButton when returned, so a view of another type under icon_view throws
    // ClassCastException.
    return rootView.findViewById(R.id.icon_view);
  }

  /** The header's action button, restyled by the reader's theme pass (ActionDispatcher5 14). */
  @NonNull
  public SkyStateButton getActionButton() {
    return rootView.findViewById(R.id.action_button);
  }
}
