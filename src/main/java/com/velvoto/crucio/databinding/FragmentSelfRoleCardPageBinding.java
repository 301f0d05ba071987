/*
 * Binds the self role card page layout, whose root is a FrameLayout. bind resolves ten ids under
 * that root in a fixed order and builds an instance only once every lookup has found a view. One
 * of those ids is an included header subtree, which it binds through
 * IncludeSelfRoleCardHeaderBinding. The first absent id is logged by resource name and bind
 * returns null. getToolbarLayout returns the same toolbar field under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentSelfRoleCardPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Binding for the included header subtree, built inside bind from the view with id
   * header_layout. Callers reach into the header through this nested binding rather than through
   * fields of this class.
   */
  @NonNull
  public final IncludeSelfRoleCardHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Parameters follow the lookup order in bind. Two LinearLayouts sit next to each other at the
   * end, so swapping them at the call site would compile without error.
   */
  private FragmentSelfRoleCardPageBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView backgroundView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyView emptyView,
      @NonNull IncludeSelfRoleCardHeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The walk covers ten ids, and appbar_layout and background_view count as required like the
   * rest. A layout variant lacking either one makes bind return null.
   */
  public static FragmentSelfRoleCardPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.background_view;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // The include is found as a plain View so that its own binding class, rather than this one,
      // resolves the views inside it.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs only after the header view was found; whatever the nested bind returns is stored as
      // is in headerBinding.
      IncludeSelfRoleCardHeaderBinding headerBinding = IncludeSelfRoleCardHeaderBinding.bind(headerLayout);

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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, even though the layout also holds a
      // CoordinatorLayout child; a root of another type throws ClassCastException.
      return new FragmentSelfRoleCardPageBinding((FrameLayout) rootView, appbarLayout,
          backgroundView, coordinatorLayout, emptyView, headerBinding, recyclerView, refreshLayout,
          toolbar, contentLayout, bottomLayout);
    }
    // Reached only via a break, so id names the first of the ten lookups that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
