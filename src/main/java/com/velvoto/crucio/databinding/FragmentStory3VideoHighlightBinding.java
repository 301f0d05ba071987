/*
 * Binds the story video highlight fragment's layout to typed fields: the hot and latest tab
 * buttons with their indicator and tab card, a refreshable list, an empty view, a title and a
 * bottom bar. bind walks the required ids in a fixed order. The first id it cannot find has its
 * resource name logged and null returned, and only a full set of finds reaches the private
 * constructor. The field names match the unprefixed ids hot_view, indicator_view, latest_view and
 * tab_view, so no alias getters are provided.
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

public final class FragmentStory3VideoHighlightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SkyStateButton hotView;

  @NonNull
  public final CardFrameLayout indicatorView;

  @NonNull
  public final SkyStateButton latestView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final CardConstraintLayout tabView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomSpace;

  /**
   * Called only from bind after every lookup succeeded, so each assigned reference is non-null.
   */
  private FragmentStory3VideoHighlightBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull SkyStateButton hotView,
      @NonNull CardFrameLayout indicatorView, @NonNull SkyStateButton latestView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull CardConstraintLayout tabView, @NonNull TextView titleView, @NonNull LinearLayout bottomBar, @NonNull View bottomSpace) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.hotView = hotView;
    this.indicatorView = indicatorView;
    this.latestView = latestView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabView = tabView;
    this.titleView = titleView;
    this.bottomBar = bottomBar;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static FragmentStory3VideoHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Example: if every id through refresh_layout is found but tab_view is missing, the break
    // leaves id at R.id.tab_view and that name is logged; title_view, bottom_bar and bottom_space
    // are never searched.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hot_view;
      SkyStateButton hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.latest_view;
      SkyStateButton latestView = ViewBindings.findChildViewById(rootView, id);
      if (latestView == null) {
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

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // bottom_space is the last requirement, so reaching the return below means every argument
      // passed to the constructor is non-null.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentStory3VideoHighlightBinding((FrameLayout) rootView, emptyView, hotView,
          indicatorView, latestView, recyclerView, refreshLayout, tabView, titleView, bottomBar, bottomSpace);
    }
    // getResourceName turns the failing id into its package:type/entry name for the log, and
    // callers must handle the null result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
