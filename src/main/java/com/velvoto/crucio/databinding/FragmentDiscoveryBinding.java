/*
 * Binds a FrameLayout root to seven descendant views: the empty view, a reading-orientation
 * switcher stored as genderSwitcher, a list, a pull-to-refresh container, a flipping search hint,
 * a search button and a loading view. The static bind method finds all seven by id in a fixed
 * order and constructs the binding only when every lookup succeeds. Otherwise it reports the first
 * missing id and returns null. Three getters at the end return existing fields under different
 * names, so callers using either name share the same view objects.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcher;

import com.velvoto.theme.loading.LoadingView;
import li.etc.skywidget.button.SkyStateButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ReadingOrientationSwitcher genderSwitcher;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final SearchFlipView2 searchFlipView;

  @NonNull
  public final SkyStateButton searchTextView;

  @NonNull
  public final LoadingView loadingView;

  private FragmentDiscoveryBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull ReadingOrientationSwitcher genderSwitcher, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull SearchFlipView2 searchFlipView,
      @NonNull SkyStateButton searchTextView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.genderSwitcher = genderSwitcher;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchFlipView = searchFlipView;
    this.searchTextView = searchTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each of the seven lookups, and the first null result breaks out of the
   * labelled block. For example, if refresh_layout is absent, the empty view, switcher and list
   * have already been found, and the search views and loading view are never searched. The
   * refresh_layout name is the one reported.
   */
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gender_switcher;
      ReadingOrientationSwitcher genderSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (genderSwitcher == null) {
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

      id = R.id.search_flip_view;
      SearchFlipView2 searchFlipView = ViewBindings.findChildViewById(rootView, id);
      if (searchFlipView == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      SkyStateButton searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // loading_view is checked last, so a layout missing only this view still pays for the six
      // earlier lookups before failing.
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if the root passed to bind is any
      // other view type.
      return new FragmentDiscoveryBinding((FrameLayout) rootView, emptyView, genderSwitcher,
          recyclerView, refreshLayout, searchFlipView, searchTextView, loadingView);
    }
    // getResourceName formats the missing id for the message. Callers must expect null here if
    // Logger2.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read genderSwitcher under the name readingOrientationContainer. */
  @NonNull
  public ReadingOrientationSwitcher getReadingOrientationContainer() {
    return genderSwitcher;
  }

  /** Callers read searchTextView under the name searchContainer. */
  @NonNull
  public SkyStateButton getSearchContainer() {
    return searchTextView;
  }

  /** Callers read searchFlipView under the name topHintView. */
  @NonNull
  public SearchFlipView2 getTopHintView() {
    return searchFlipView;
  }
}
