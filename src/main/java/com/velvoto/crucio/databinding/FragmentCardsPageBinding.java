/*
 * Binds a layout rooted at a CoordinatorLayout to eight child views: an AppBarLayout, a header
 * made of a CardLinearLayout and an ImageView, title and count text views, a CyveNia view, an
 * EmptyView and a RecyclerView. bind searches the IDs in the order the fields are declared and
 * constructs the binding only if every search succeeds. The first failure is logged by resource
 * name, and the method returns null. getAppBarLayout returns appbarLayout under a differently
 * capitalised name; both refer to the same object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentCardsPageBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appbarLayout;

  public final TextView countView;

  public final EmptyView emptyView;

  public final ImageView headerImageView;

  public final CardLinearLayout headerLayout;

  public final RecyclerView recyclerView;

  public final CyveNia subtitleView;

  public final TextView titleView;

  private FragmentCardsPageBinding(CoordinatorLayout rootView,
      AppBarLayout appbarLayout, TextView countView,
      EmptyView emptyView, ImageView headerImageView,
      CardLinearLayout headerLayout, RecyclerView recyclerView,
      CyveNia subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.countView = countView;
    this.emptyView = emptyView;
    this.headerImageView = headerImageView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentCardsPageBinding bind(View rootView) {
    int id;
    // The labeled block gives all eight lookups one exit, and id is reassigned before each search,
    // so a break leaves it on the missing ID. For example, if the header card is absent, id is
    // R.id.header_layout, after appbar_layout, count_view, empty_view and header_image_view were
    // all found.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      CardLinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      CyveNia subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only with all eight views non-null. The root must be a CoordinatorLayout or the
      // cast throws.
      return new FragmentCardsPageBinding((CoordinatorLayout) rootView, appbarLayout, countView,
          emptyView, headerImageView, headerLayout, recyclerView, subtitleView, titleView);
    }
    // Logs via Logger2.error and returns null rather than throwing, so a missing view shows up as
    // a null binding at the call site.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read appbarLayout under the name appBarLayout. */
  public AppBarLayout getAppBarLayout() {
    return appbarLayout;
  }
}
